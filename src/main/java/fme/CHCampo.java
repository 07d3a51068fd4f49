package fme;

import javax.swing.JOptionPane;

/* Um campo de um registo; sem componente guarda só o valor */
class CHCampo {
	String tag;
	String v = "";
	CFType type = null;
	CBRegisto registo;

	CHCampo(String tag, CBRegisto registo) {
		this.tag = tag;
		this.registo = registo;
	}

	boolean isEmpty() {
		return v.length() == 0;
	}

	void setStringValue(String s) {
		v = s == null ? "" : s;
		ui_set();
	}

	String getStringValue() {
		return v;
	}

	double valueAsDouble() {
		return _lib.to_double(v);
	}

	// valida o que o utilizador escreveu ou escolheu
	void vldOnline() {
		String s = ui_get();
		if (s.equals(v)) return;
		if (type != null && s.length() > 0 && !type.valida(s)) {
			JOptionPane.showMessageDialog(null, type.erro + ": " + s, "Valor inválido", JOptionPane.ERROR_MESSAGE);
			ui_set();
			return;
		}
		v = s;
		registo.on_update(tag);
	}

	String ui_get() {
		return v;
	}

	void ui_set() {
	}
}
