/* Stand-in for the host framework: the kinds of simulation server; the player only runs the in-process one. */
package se.belbezo.ecolego.simulation.server;

public enum EServerType {
	INTERNAL
}
