/* Stand-in for the host framework: a JGoodies Forms panel builder over a JXPanel (its own, or the given panel), making
   its labels, titles and separators with ComponentFactoryDelegate. */
package se.belbezo.facilialib.gui.util;

import javax.swing.JPanel;

import org.jdesktop.swingx.JXPanel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.FormLayout;

public class BelbezoPanelBuilder extends PanelBuilder {

	public BelbezoPanelBuilder(FormLayout layout) {
		this(layout, new JXPanel());
	}

	public BelbezoPanelBuilder(FormLayout layout, JPanel panel) {
		super(layout, panel);
		setComponentFactory(new ComponentFactoryDelegate());
	}

	/** The Forms component factory the builders (and forms of the views) use: the Forms default one, with titles
	    aligned left so that a separator can be made from one. */
	public static class ComponentFactoryDelegate extends DefaultComponentFactory {
		public javax.swing.JLabel createTitle(String text) {
			javax.swing.JLabel label = super.createTitle(text);
			label.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			return label;
		}
	}
}
