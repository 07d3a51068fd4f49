/*
 * Binds a field to a set of buttons, where the button added i-th stands for values[i]; buttons
 * must be added in the same order as values.
 */
package fme;

import java.util.Vector;

import javax.swing.AbstractButton;

/* Grupo de opções: o i-ésimo botão vale values[i]; dummy fica seleccionado quando nenhum está */
class CHCampo_Opt extends CHCampo {
	String values[];
	Vector<AbstractButton> botoes = new Vector<AbstractButton>();
	AbstractButton dummy = null;

	CHCampo_Opt(String tag, String values[], CBRegisto registo) {
		super(tag, registo);
		this.values = values;
	}

	void addComponent(AbstractButton b) {
		botoes.add(b);
	}

	String ui_get() {
		for (int i = 0; i < botoes.size(); i++) {
			// The first selected button wins; when none is selected the value is empty.
			if (botoes.get(i).isSelected()) return values[i];
		}
		return "";
	}

	void ui_set() {
		for (int i = 0; i < botoes.size(); i++) {
			if (values[i].equals(v)) {
				botoes.get(i).setSelected(true);
				return;
			}
		}
		// When no value matches, dummy is selected if it is set; otherwise the buttons stay as
		// they are.
		if (dummy != null) dummy.setSelected(true);
	}
}
