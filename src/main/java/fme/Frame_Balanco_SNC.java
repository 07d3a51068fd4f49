package fme;

import java.util.HashMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Frame_Balanco_SNC extends Frame_Tabela {
	private static final long serialVersionUID = 1L;

	/**
	 * Number of years: 3 unless the page parameters give n_anos, which must be an integer string
	 * or parseInt throws.
	 */
	int n_anos = 3;

	public Frame_Balanco_SNC() {
		super("BALANÇO (SNC)", 600, 1190);	// as 64 rubricas, sem barra de deslocamento vertical
	}

	public void set_params(String _tag, HashMap params) {
		super.set_params(_tag, params);
		if (params.get("n_anos") != null) n_anos = Integer.parseInt((String)params.get("n_anos"));
	}

	public JTable getJTable_Balanco_Fixed() {
		return jTable;
	}

	public JScrollPane getJScrollPane_Balanco_Fixed() {
		return jScrollPane;
	}

	CBTabela tabela() {
		return CBData.Balanco_SNC;
	}

	// o quadro das rubricas não tem regras de validação
	CHValid_Grp validar() {
		return new CHValid_Grp(CBData.Balanco_SNC, "Balanço (SNC)");
	}
}
