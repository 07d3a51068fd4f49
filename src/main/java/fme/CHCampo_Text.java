/*
 * Binds a field to a JTextField that is validated through vldOnline on focus loss and on Enter;
 * the text is trimmed when read, so surrounding spaces never reach the stored value.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class CHCampo_Text extends CHCampo {
	JTextField t;

	CHCampo_Text(String tag, JTextField t, CFType type, CBRegisto registo) {
		super(tag, registo);
		this.t = t;
		this.type = type;
		t.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				vldOnline();
			}
		});
		t.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vldOnline();
			}
		});
	}

	String ui_get() {
		return t.getText().trim();
	}

	void ui_set() {
		t.setText(v);
	}
}
