// Stand-in for NeoForge's IModBusEvent (the events of the mod bus) so that the mod runs here.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
