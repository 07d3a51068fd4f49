/*
 * Tests the behaviour shared by the program's tables on the example application: sums, lookups,
 * incomplete-row checks, rejection of invalid cell values, editable cells, the Delete and Insert
 * keys and the code tables in CTabelas. Each test reloads the example first, so edits do not carry
 * over. The EstabsF1 filter is the exception, so it is restored at the end.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;

/* As regras em que assentam os quadros, pelos quadros do programa */
public class TabelaTest {
	@Test
	public void linhasVaziasIncompletasSomasEProcura() throws Exception {
		TestApp.exemplo();
		CBTabela_QInv q = CBData.QInv;
		// getSum with a year adds only that year's investment: 160000 of the 168000 total.
		assertEquals(160000, q.getSum("investimento", "2026"), 0);
		assertEquals(168000, q.getSum("investimento"), 0);
		// lookup returns the 0-based row of the value, or -1 if it is absent.
		assertEquals(2, q.lookup("n_ordem", "3"));
		assertEquals(-1, q.lookup("n_ordem", "9"));
		assertNull(q.isIncompletAll(0, "RR-R"));
		assertNull(q.isIncompletAll(5, "RRRR"));
		q.setColValue("calendario", 0, "");
		TabError e[] = q.isIncompletAll(0, "RR-R");
		assertEquals(1, e.length);
		// %L becomes the 1-based line, %T the column title and %o the required-field text.
		assertEquals("Linha 1 incompleta: Aquisição (aaaa-mm) - preenchimento obrigatório", e[0].msg("Linha %L incompleta: %T - %o"));

		CBTabela_NivQual n = CBData.NivQual;
		assertFalse(n.isEmpty());
		n.Clear();
		assertTrue(n.isEmpty());
		// Clear keeps the level codes and the Total label but empties the values.
		assertEquals("Q1", n.getColValue("nivel", 0));
		assertEquals("Total", n.getColValue("nivel_d", 8));
		assertEquals("", n.getColValue("total", 8));

		q.Clear();
		assertTrue(q.isEmpty());
		// QInv keeps 14 rows after Clear.
		assertEquals(14, q.dados.size());
	}

	// um valor que o tipo da coluna recusa não é tomado; as linhas fixas recusam edições onde não são editáveis
	@Test
	public void celulasValidadasEEditaveis() throws Exception {
		TestApp.exemplo();
		TestApp.escreve(CBData.QInv, 0, "investimento", "12,5");
		// "12,5" is refused and the previous 150000 stays, with a "Valor inválido" dialog.
		assertEquals("150000", CBData.QInv.getColValue("investimento", 0));
		assertTrue(TestApp.dialogos.get(0).startsWith("Valor inválido"));
		TestApp.escreve(CBData.QInv, 0, "calendario", "2026-13");
		assertEquals("2026-06", CBData.QInv.getColValue("calendario", 0));
		TestApp.escreve(CBData.Amortizacoes, 0, "dt_fim", "2027-02-30");
		assertEquals("2027-12-31", CBData.Amortizacoes.getColValue("dt_fim", 0));
		TestApp.escreve(CBData.Amortizacoes, 0, "tx_anual", "101");
		assertEquals("33", CBData.Amortizacoes.getColValue("tx_anual", 0));
		// Each of the four refused values raised one dialog.
		assertEquals(4, TestApp.dialogos.size());
		CHTabHandler h = CBData.NivQual.handler;
		assertTrue(h.isCellEditable(0, 1));
		// The Total row (index 8) and column 0 are not editable.
		assertFalse(h.isCellEditable(8, 1));
		assertFalse(h.isCellEditable(0, 0));
	}

	// Delete limpa a linha seleccionada; Insert acrescenta uma linha só numa tabela sem linhas fixas
	@Test
	public void teclasDeleteEInsert() throws Exception {
		TestApp.exemplo();
		for (CBTabela t : new CBTabela[] { CBData.QInv, CBData.NivQual }) {
			int n = t.dados.size();
			t.handler.j.setRowSelectionInterval(4, 4);
			tecla(t, KeyEvent.VK_INSERT);
			// Insert adds a row only to QInv. NivQual has fixed rows and keeps its size.
			assertEquals(t == CBData.QInv ? n + 1 : n, t.dados.size());
		}
		CBData.QInv.handler.j.setRowSelectionInterval(0, 0);
		tecla(CBData.QInv, KeyEvent.VK_DELETE);
		assertTrue(CBData.QInv.isRowEmpty(0));
		// Deleting row 0 removes its 150000, leaving 168000 - 150000 = 18000.
		assertEquals(18000, CBData.QInv.getSum("investimento"), 0);
		CBData.NivQual.handler.j.setRowSelectionInterval(4, 4);
		tecla(CBData.NivQual, KeyEvent.VK_DELETE);
		assertEquals("", CBData.NivQual.getColValue("total", 4));
		// The level row is emptied but keeps its description, and the Total row falls from 7 to 7
		// - 6 = 1.
		assertEquals("1", CBData.NivQual.getColValue("total", 8));
		assertEquals("Nível 5 - Qualificação de nível pós-secundário não superior", CBData.NivQual.getColValue("nivel_d", 4));
	}

	/**
	 * Sends a KEY_PRESSED event with key code k straight to every key listener of the table's
	 * JTable.
	 */
	static void tecla(CBTabela t, int k) {
		for (KeyListener l : t.handler.j.getKeyListeners()) l.keyPressed(new KeyEvent(t.handler.j, KeyEvent.KEY_PRESSED, 0, 0, k, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void tabelasDeConsulta() throws Exception {
		TestApp.exemplo();
		CTabela c = CTabelas.Concelhos;
		// lookup(from, value, to) searches one column and returns the other column of the matching
		// row, or null.
		assertEquals("Lisboa", c.lookup(0, "1106", 1));
		assertEquals("1110", c.lookup(1, "Oeiras", 0));
		assertNull(c.lookup(0, "0000", 1));
		assertEquals(2, c.getIndexFromCode("0603"));
		assertEquals(-1, c.getIndexFromCode("0000"));
		assertEquals("Porto", c.getColFromIndex(1, 1));
		// Index 0 and an out-of-range index both give "".
		assertEquals("", c.getColFromIndex(0, 1));
		assertEquals("", c.getColFromIndex(99, 1));
		CTabelas.EstabsF1.set_filter(3, "0");
		assertEquals("Fábrica - Coimbra", CTabelas.EstabsF1.getColFromIndex(2, 1));
		// Filtering column 3 on "1" hides code 1, so both searches fail until the filter is set
		// back to "0".
		CTabelas.EstabsF1.set_filter(3, "1");
		assertEquals(-1, CTabelas.EstabsF1.getIndexFromCode("1"));
		assertNull(CTabelas.EstabsF1.lookup(0, "1", 2));
		CTabelas.EstabsF1.set_filter(3, "0");
	}
}
