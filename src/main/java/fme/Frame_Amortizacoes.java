/*
 * Page for CBData.Amortizacoes in the common Frame_Tabela layout: a 900-pixel-wide frame with a
 * 310-pixel table. Validation is delegated to that table, called with a null argument.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Frame_Amortizacoes extends Frame_Tabela {
	private static final long serialVersionUID = 1L;

	public Frame_Amortizacoes() {
		super("INVESTIMENTOS SUJEITOS A AMORTIZAÇÕES", 900, 310);
	}

	public JTable getJTable_Amortizacoes() {
		return jTable;
	}

	public JScrollPane getJScrollPane_Amortizacoes() {
		return jScrollPane;
	}

	CBTabela tabela() {
		return CBData.Amortizacoes;
	}

	CHValid_Grp validar() {
		return CBData.Amortizacoes.validar(null);
	}

	/* Linha do QInv (classes 105 e 106) a transpor para as Amortizações */
	class CAmortizacoes {
		int n_ordem;
		String design;
		String classe;
		double elegivel;
		/**
		 * The rate and the two dates are empty strings, not null, until something sets them after
		 * construction.
		 */
		String taxa = "";
		String data_inicio = "";
		String data_fim = "";

		CAmortizacoes(int n_ordem, String design, String classe, double elegivel) {
			this.n_ordem = n_ordem;
			this.design = design;
			this.classe = classe;
			this.elegivel = elegivel;
		}
	}
}
