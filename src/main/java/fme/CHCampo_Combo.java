/*
 * Binds a field to a JComboBox filled from a CTabela lookup table, found by name among the static
 * fields of CTabelas. The list shows column 1 behind an empty first entry, while the stored value
 * is the code in column 0, and each selection runs vldOnline.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/* Lista com as designações da tabela; o valor é o código */
class CHCampo_Combo extends CHCampo {
	JComboBox c;
	CTabela tabela;

	CHCampo_Combo(String tag, String nome_tabela, JComboBox c, CBRegisto registo) {
		super(tag, registo);
		this.c = c;
		try {
			tabela = (CTabela)CTabelas.class.getDeclaredField(nome_tabela).get(null);
		} catch (Exception e) {
			throw new RuntimeException("Tabela desconhecida: " + nome_tabela);
		}
		tabela._populateComboBox(c, 1);
		c.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vldOnline();
			}
		});
	}

	String ui_get() {
		return tabela.getColFromIndex(c.getSelectedIndex(), 0);
	}

	void ui_set() {
		// An unknown code gives index -1, and the +1 then selects the empty entry.
		c.setSelectedIndex(tabela.getIndexFromCode(v) + 1);
	}
}
