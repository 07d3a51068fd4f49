/*
 * Checks the totals derived from the example investment table: the project totals, Finan's
 * investment row and the NUTS II shares. It also checks that they follow an edit. A second test
 * adds an establishment in NUTS II 105, checks the warning for Lisbon mixed with other regions,
 * and then checks the 15-million minimum under the special regime.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Test;

/* Os totais do QInv nos dados das outras partes da candidatura, e as regras que os lêem */
public class DadosTest {
	@Test
	public void totaisFinanEPercentagensNuts() throws Exception {
		TestApp.exemplo();
		// inv_geral 168000 plus inv_pessoal 50000 gives the investimento of 218000.
		assertEquals("168000.00", CBData.DadosProjecto.getByName("inv_geral").v);
		assertEquals("50000.00", CBData.DadosProjecto.getByName("inv_pessoal").v);
		assertEquals("218000.00", CBData.DadosProjecto.getByName("investimento").v);
		assertEquals(218000, CBData.DadosProjecto.getByName("elegivel").valueAsDouble(), 0);
		// Row key 20 of Finan holds the investment split. Columns 3 and 4, 185000 and 33000, add
		// up to the 218000 total.
		String inv[] = CBData.Finan.dados.get(CBData.Finan.getRowIndex(20));
		assertEquals("185000.00", inv[3]);
		assertEquals("33000.00", inv[4]);
		assertEquals("0.00", inv[2]);
		assertEquals("10.71", CBData.nuts_ii_101);
		assertEquals("89.29", CBData.nuts_ii_102);
		// Zeroing row 0 cuts column 3 by 150000, down to 35000. NUTS 101 then holds all the
		// investment, so its share becomes 100.00.
		TestApp.escreve(CBData.QInv, 0, "investimento", "0");
		assertEquals("35000.00", CBData.Finan.dados.get(CBData.Finan.getRowIndex(20))[3]);
		assertEquals("100.00", CBData.nuts_ii_101);
	}

	// aviso 12: Lisboa com outras NUTS II; regime especial: mínimo de 15 milhões
	@Test
	public void regrasQueLeemOsTotais() throws Exception {
		TestApp.exemplo();
		// A new establishment 3 in concelho 1106 is added at row 2 of PromLocal and given to QInv
		// row 2, which then resolves to NUTS II 105.
		CBData.PromLocal.ins_row_at(2);
		String r[] = { "3", "Loja - Lisboa", "1106", "0", "" };
		CBData.PromLocal.dados.set(2, r);
		TestApp.escreve(CBData.QInv, 2, "estab", "3");
		assertEquals("105", CBData.QInv.getColValue("nuts_ii", 2));
		String m = TestApp.msgs(CBData.QInv.validar(null));
		assertTrue(m.startsWith("W:Nos termos do Aviso de Abertura, as candidaturas com investimentos (incluindo os custos com o pessoal) localizados na Região NUTS II de Lisboa ou Algarve"));
		// The special regime is on only for this one validation. finally restores 0 so later tests
		// see the normal rules.
		CParseConfig.hconfig.setProperty("reg_especial", "1");
		try {
			m = TestApp.msgs(CBData.QInv.validar(null));
		} finally {
			CParseConfig.hconfig.setProperty("reg_especial", "0");
		}
		assertTrue(m.contains("O total do investimento elegível deve corresponder a uma despesa mínima de 15 milhões de euros"));
	}
}
