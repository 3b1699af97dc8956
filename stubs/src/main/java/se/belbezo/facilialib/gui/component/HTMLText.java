/* Stand-in for the host framework: column class marking table cells that hold (possibly HTML) text; the tables of
   ComponentFactory.createTable edit them as plain strings. */
package se.belbezo.facilialib.gui.component;

public final class HTMLText {
	private HTMLText() {
	}
}
