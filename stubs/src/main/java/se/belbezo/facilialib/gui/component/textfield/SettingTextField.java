/* Stand-in for the host framework: a text field for a numeric setting (bound to it through its "text" property).
   Text that is not a number shows in red and never reaches the setting; on leaving the field it is replaced by the
   last number the field held, so the setting stays as it was. */
package se.belbezo.facilialib.gui.component.textfield;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;

import se.belbezo.facilialib.gui.util.DocumentAdapter;

public class SettingTextField extends JTextField {
	private String lastNumber = "";

	public SettingTextField() {
		getDocument().addDocumentListener(new DocumentAdapter() {
			@Override
			public void handleChange(DocumentEvent e) {
				boolean number = isNumber(getText());
				if (number) {
					lastNumber = getText();
				}
				setForeground(number ? UIManager.getColor("TextField.foreground") : Color.RED);
			}
		});
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (!isNumber(getText())) {
					setText(lastNumber);
				}
			}
		});
	}

	private static boolean isNumber(String text) {
		try {
			Double.parseDouble(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
