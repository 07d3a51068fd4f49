/*
 * Binds a field to a JTextArea that is validated on focus loss only; the text is trimmed when
 * read, and the caret moves back to the start when a value is set.
 */
package fme;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

class CHCampo_TextArea extends CHCampo {
	JTextArea t;

	CHCampo_TextArea(String tag, JTextArea t, CBRegisto registo) {
		super(tag, registo);
		this.t = t;
		t.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				vldOnline();
			}
		});
	}

	String ui_get() {
		return t.getText().trim();
	}

	void ui_set() {
		t.setText(v);
		t.setCaretPosition(0);
	}
}
