/* Stand-in for the host framework: the name field of the properties panel; can turn typed spaces into underscores. */
package se.belbezo.ecolego.ui.workbench.editors;

import javax.swing.JTextField;
import javax.swing.text.*;

public class NameTextField extends JTextField {
    private boolean replaceSpace;

    public NameTextField() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void replace(FilterBypass fb, int off, int len, String s, AttributeSet a) throws BadLocationException {
                super.replace(fb, off, len, replaceSpace && s != null ? s.replace(' ', '_') : s, a);
            }
        });
    }

    public void setReplaceSpaceWithUnderscore(boolean b) { replaceSpace = b; }
}
