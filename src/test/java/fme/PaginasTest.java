/*
 * Tests one page at a time, starting each test from the example application that TestApp.exemplo
 * reloads into the shared CBData tables. Some values are written through the visible JTable as a
 * user would, with TestApp.escreve, so the table fills the linked codes and descriptions. Others
 * are set with setColValue before validar is called. TestApp.msgs flattens the returned message
 * groups to text, so assertions match exact strings, with warnings prefixed by W:.
 */
package fme;

import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

/* Cada página, e as regras do seu validar */
public class PaginasTest {
	// uma linha preenchida pelas listas mostra designações, concelho e NUTS II
	@Test
	public void qinvLinhaPelasListas() throws Exception {
		TestApp.exemplo();
		CBTabela_QInv q = CBData.QInv;
		JTable j = q.handler.j;
		// The list column is counted from the end of vis, which maps JTable columns to cols: with
		// N visible columns it is JTable column N - 3.
		int col = q.handler.vis.length - 3;
		// The editor is fetched for row 3 so the list offered there can be checked: three items,
		// with "2" last.
		JComboBox c = (JComboBox)j.getCellEditor(3, col).getTableCellEditorComponent(j, "", false, 3, col);
		assertEquals(3, c.getItemCount());
		assertEquals("2", c.getItemAt(2));
		// Only descriptions and the establishment are typed, so the assertions below prove that
		// the codes, the activity description and the municipality and NUTS II names are filled
		// from them.
		TestApp.escreve(q, 3, "classe_d", "Software");
		TestApp.escreve(q, 3, "snc_d", "Programas de computador");
		TestApp.escreve(q, 3, "actividade", "62010");
		TestApp.escreve(q, 3, "estab", "1");
		assertEquals("104", q.getColValue("classe", 3));
		assertEquals("443", q.getColValue("snc", 3));
		assertEquals("Actividades de programação informática", q.getColValue("actividade_d", 3));
		assertEquals("Porto", q.getColValue("concelho_d", 3));
		assertEquals("Norte", q.getColValue("nuts_ii_d", 3));
		// Clearing the establishment on row 0 must also clear the NUTS II code derived from it.
		TestApp.escreve(q, 0, "estab", "");
		assertEquals("", q.getColValue("nuts_ii", 0));
		assertEquals("N", CBData.PromLocal.getColValue("interv_proj", 1));
	}

	@Test
	public void qinvRegras() throws Exception {
		TestApp.exemplo();
		CBTabela_QInv q = CBData.QInv;
		assertEquals("", TestApp.msgs(q.validar(null)));
		// Rows are 0-based and messages count from 1, so row 2 is reported as Linha 3. The year
		// limit of 2031 in the message is the reference year + 5, so the example's reference year
		// is 2026.
		q.setColValue("calendario", 0, "2026-01");
		q.setColValue("calendario", 1, "2028-01");
		q.setColValue("calendario", 2, "2032-01");
		q.setColValue("elegivel", 2, "9000");
		q.setColValue("classe", 2, "999");
		q.setColValue("concelho", 2, "9999");
		// Typing only the designation makes row 3 non-empty, so its required activity code is
		// reported.
		q.setColValue("design", 3, "x");
		String m = TestApp.msgs(q.validar(null));
		assertTrue(m.contains("W:Linha 1: Calendarização Ano-Mês anterior à Data de Início do Projecto"));
		// Matching after a newline with no W: shows that the Linha 2 date message is an error, not
		// a warning.
		assertTrue(m.contains("\nLinha 2: Calendarização Ano-Mês posterior à Data de Fim do Projecto"));
		assertTrue(m.contains("Linha 3: Calendarização Ano-Mês - ano posterior a 2031 (Ano de Referência + 5)"));
		assertTrue(m.contains("Linha 3: o Elegível não pode ser superior ao Investimento"));
		assertTrue(m.contains("W:Linha 3: despesa classificada como 'Despesas não elegíveis' com valor Elegível > 0"));
		assertTrue(m.contains("Linha 3: Não pode apresentar investimentos no Estrangeiro"));
		assertTrue(m.contains("Linha 4 incompleta: Cód. Activ. I&DT - preenchimento obrigatório"));
		// 2024 is below 2025, the reference year - 1, so this year-range rule fires in addition to
		// the start-date check.
		q.setColValue("calendario", 0, "2024-12");
		assertTrue(TestApp.msgs(q.validar(null)).contains("Linha 1: Calendarização Ano-Mês - ano anterior a 2025 (Ano de Referência - 1)"));
		q.Clear();
		// After Clear the only message is "Lista vazia".
		assertEquals("Lista vazia\n", TestApp.msgs(q.validar(null)));
	}

	// validar preenche as Amortizações com as linhas 105/106 do QInv e guarda a taxa e as datas já escritas
	@Test
	public void amortizacoesPreenchidasERegras() throws Exception {
		TestApp.exemplo();
		CBTabela_Amortizacoes a = CBData.Amortizacoes;
		// Reclassifying QInv row 0 as 106 gives Amortizações a row with no rate, which is the
		// single message. Rows already present keep their rate 33.0 and start date.
		CBData.QInv.setColValue("classe", 0, "106");
		assertEquals("Linha 1 incompleta: Taxa Anual de Amort. - preenchimento obrigatório\n", TestApp.msgs(a.validar(null)));
		assertEquals("1", a.getColValue("n_ordem", 0));
		assertEquals("33.0", a.getColValue("tx_anual", 1));
		assertEquals("2026-09-01", a.getColValue("dt_inicio", 1));
		a.setColValue("tx_anual", 0, "10");
		// Row 1 now starts before its QInv calendarização and ends after the project end. Row 2
		// starts after it ends.
		a.setColValue("dt_inicio", 1, "2026-08-01");
		a.setColValue("dt_fim", 1, "2028-01-01");
		a.setColValue("dt_inicio", 2, "2027-06-01");
		a.setColValue("dt_fim", 2, "2027-05-01");
		String m = TestApp.msgs(a.validar(null));
		assertTrue(m.contains("Linha 1 incompleta: Período de Afectação / Início - preenchimento obrigatório"));
		assertTrue(m.contains("Linha 2: Data de Início anterior à Calendarização no Quadro de Investimentos"));
		assertTrue(m.contains("Linha 2: Data de Fim posterior à Data de Fim do Projecto"));
		assertTrue(m.contains("Linha 3: Data de Início posterior à Data de Fim"));
		// With the project end date blank, the end-date comparison is no longer reported.
		CBData.DadosProjecto.getByName("dt_fim").setStringValue("");
		assertFalse(TestApp.msgs(a.validar(null)).contains("Data de Fim posterior"));
	}

	// designações e códigos, nomes das colunas dos anos, regras
	@Test
	public void postosDeTrabalho() throws Exception {
		TestApp.exemplo();
		CBTabela_PTrabalho p = CBData.PTrabalho;
		// The year columns are 2025 (reference - 1) and 2028 (reference + 2) for reference year
		// 2026.
		assertEquals("2025", p.cols[4].col_name);
		assertEquals("2028", p.cols[5].col_name);
		TestApp.escreve(p, 2, "area_d", "Qualidade");
		assertEquals("06", p.getColValue("area", 2));
		// An unknown level such as Q9 is not kept, and the cell is blanked.
		p.on_update("nivel", 2, "Q9");
		assertEquals("", p.getColValue("nivel", 2));
		String m = TestApp.msgs(p.validar(null, ""));
		assertTrue(m.contains("Linha 3 incompleta: Nível de Qualificação - preenchimento obrigatório"));
		assertTrue(m.contains("Linha 3 incompleta: 2025 - preenchimento obrigatório"));
		assertTrue(m.contains("Linha 3 incompleta: 2028 - preenchimento obrigatório"));
		p.Clear();
		assertEquals("Lista vazia\n", TestApp.msgs(p.validar(null, "")));
		// With carac_jur 199, an empty table passes validation instead of giving "Lista vazia".
		CBData.Promotor.getByName("carac_jur").setStringValue("199");
		assertEquals("", TestApp.msgs(p.validar(null, "")));
	}

	// totais por linha e linha Total; a nota do ano; a mensagem sem total com actividade anterior
	@Test
	public void niveisDeQualificacao() throws Exception {
		TestApp.exemplo();
		CBTabela_NivQual n = CBData.NivQual;
		// The note shows the reference year - 1.
		assertEquals("(referente ao ano 2025)", n.PgNivQual.jLabel_NivQual_nota.getText());
		assertEquals("6", n.getColValue("total", 4));
		TestApp.escreve(n, 0, "mulheres", "2");
		TestApp.escreve(n, 0, "homens", "3");
		// Row 0 totals 2 + 3 = 5. The Total row (index 8) then reads 5 women and 12 in all.
		assertEquals("5", n.getColValue("total", 0));
		assertEquals("5", n.getColValue("mulheres", 8));
		assertEquals("12", n.getColValue("total", 8));
		assertEquals("", TestApp.msgs(n.validar(null, "")));
		n.Clear();
		// An empty table yields the required-field message.
		assertEquals("preenchimento obrigatório\n", TestApp.msgs(n.validar(null, "")));
		// A start of activity in 2026 makes the empty table acceptable.
		CBData.Promotor.getByName("dt_inicio_act").setStringValue("2026-01-10");
		assertEquals("", TestApp.msgs(n.validar(null, "")));
	}

	// códigos e designações (o tipo 04 é limpo), cabeçalho com os anos, regras
	@Test
	public void mercados() throws Exception {
		TestApp.exemplo();
		CBTabela_Mercados m = CBData.Mercados;
		// Each year has a Quant. and a Valor column: index 6 is 2025 (Quant.) and index 9 is 2028
		// (Valor).
		assertEquals("2025 (Quant.)", m.cols[6].col_name);
		assertEquals("2028 (Valor)", m.cols[9].col_name);
		assertTrue(m.ui.texts.contains("2028"));
		TestApp.escreve(m, 2, "tipo_d", "Exportação");
		TestApp.escreve(m, 2, "pais_d", "Angola");
		assertEquals("02", m.getColValue("tipo", 2));
		assertEquals("AO", m.getColValue("pais", 2));
		// Type 04 clears the description, and validation then reports Tipo as missing.
		m.on_update("tipo", 2, "04");
		assertEquals("", m.getColValue("tipo_d", 2));
		String s = TestApp.msgs(m.validar(null, ""));
		assertTrue(s.contains("Linha 3 incompleta: Tipo - preenchimento obrigatório"));
		assertTrue(s.contains("Linha 3 incompleta: Bem / Serviço - preenchimento obrigatório"));
		assertTrue(s.contains("Linha 3 incompleta: 2025 (Valor) - preenchimento obrigatório"));
		assertTrue(s.contains("Linha 3 incompleta: 2028 (Quant.) - preenchimento obrigatório"));
		m.Clear();
		assertEquals("Lista vazia\n", TestApp.msgs(m.validar(null, "")));
	}

	// as 64 rubricas do Balanço
	@Test
	public void balanco() throws Exception {
		// Only start is called, so the fixed rows are checked without the example loaded.
		TestApp.start();
		CBTabela_Balanco_SNCFixed b = CBData.Balanco_SNC;
		assertEquals(64, b.handler.getRowCount());
		assertEquals(" TOTAL DO CAPITAL PRÓPRIO + PASSIVO", b.handler.getValueAt(63, 0));
		// títulos e totais bloqueados; cada rubrica entra numa só soma
		CHTabQuadro q = (CHTabQuadro)b.handler;
		int somas[] = new int[64];
		// Each formula is reduced to its digits and commas, and every listed row is counted. For
		// example, "3,4" adds one to somas[3] and to somas[4].
		for (String f : q.row_autocalc) if (f != null) for (String l : f.replaceAll("[^0-9,]", "").split(",")) somas[Integer.parseInt(l)]++;
		for (int i = 0; i < 64; i++) {
			String r = (String)b.handler.getValueAt(i, 0);
			// A row counts as a total when its label starts with " TOTAL" or is a label ending in
			// "corrente".
			boolean total = r.startsWith(" TOTAL") || r.matches(" \\S.*corrente");
			assertEquals(r, total, q.row_autocalc[i] != null);
			assertEquals(r, total || b.getColValue("conta", i).equals("-"), !q.row_editable[i]);
			// Each editable row must be summed by exactly one formula.
			if (q.row_editable[i]) assertEquals(r, 1, somas[i]);
		}
		// Clear keeps the fixed rows, including the account s4 on the last one.
		b.Clear();
		assertEquals("s4", b.getColValue("conta", 63));
	}
}
