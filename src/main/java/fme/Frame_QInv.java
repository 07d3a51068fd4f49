/*
 * Page for the investment table CBData.QInv. It carries three column flags read from the page
 * parameters, and each flag stays "N" unless its parameter is present.
 */
package fme;

import java.util.HashMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Frame_QInv extends Frame_Tabela {
	private static final long serialVersionUID = 1L;

	String coluna_coop = "N";
	String coluna_activ = "N";
	String coluna_activ_idt = "N";

	public Frame_QInv() {
		super("QUADRO DE INVESTIMENTOS", 990, 325);
	}

	public void set_params(String _tag, HashMap params) {
		super.set_params(_tag, params);
		// Only a key that is present overrides its flag. Its value is taken as given, with no
		// check against "N" or any other value.
		if (params.get("coluna_coop") != null) coluna_coop = (String)params.get("coluna_coop");
		if (params.get("coluna_activ") != null) coluna_activ = (String)params.get("coluna_activ");
		if (params.get("coluna_activ_idt") != null) coluna_activ_idt = (String)params.get("coluna_activ_idt");
	}

	public JTable getJTable_QInv() {
		return jTable;
	}

	public JScrollPane getJScrollPane_QInv() {
		return jScrollPane;
	}

	CBTabela tabela() {
		return CBData.QInv;
	}

	CHValid_Grp validar() {
		return CBData.QInv.validar(null);
	}

	// os totais do projecto seguem o quadro limpo
	public void clear_page() {
		// The order matters: the totals are recomputed after Clear, so they come from the emptied
		// rows. AccoesTest expects inv_geral to be 0.00 after Limpar.
		super.clear_page();
		CBData.QInv.calc_dados_projecto();
	}
}
