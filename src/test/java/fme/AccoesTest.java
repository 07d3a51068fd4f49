/*
 * Drives the Acções menu through its static items, on a window started by TestApp with example
 * data. The first test breaks one investment row. It checks that full validation reports every
 * page in list order, that validating the first page alone leaves that row's error out, and that
 * Enviar shows the report instead of saving. The second test clears three pages and checks the
 * defaults each one keeps.
 */
package fme;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

/* As acções do menu da janela */
public class AccoesTest {
	@Test
	public void validarTodasAsPaginasEEnviarComErros() throws Exception {
		fmeFrame f = TestApp.start();
		TestApp.exemplo();
		// Row 2 with concelho 9999 triggers the abroad error. The message says Linha 3 because
		// rows are counted from 1.
		CBData.QInv.setColValue("concelho", 2, "9999");
		fmeFrame.jMenuAccoes_Validar.doClick();
		String s = TestApp.validacao();
		int i = -1;
		for (String t : fmeFrame.Paginas.tags) {
			// Each caption must appear after the previous one, which proves the report follows
			// Paginas.tags order.
			assertTrue(s.indexOf(fmeFrame.Paginas.getCaption(t)) > i);
			i = s.indexOf(fmeFrame.Paginas.getCaption(t));
		}
		assertTrue(s.contains("Erro: Linha 3: Não pode apresentar investimentos no Estrangeiro"));
		assertTrue(s.contains("Sem erros nem avisos."));
		f.jList_Paginas.setSelectedIndex(0);
		fmeFrame.jMenuAccoes_ValidarPagina.doClick();
		s = TestApp.validacao();
		assertTrue(s.contains("Sem erros nem avisos.") && !s.contains("Estrangeiro"));
		fmeFrame.jMenuAccoes_Enviar.doClick();
		assertTrue(TestApp.validacao().contains("Estrangeiro"));
	}

	@Test
	public void limparAPagina() throws Exception {
		fmeFrame f = TestApp.start();
		TestApp.exemplo();
		// Index 2 is the investment page, so clearing it must also reset the project totals to
		// 0.00.
		f.jList_Paginas.setSelectedIndex(2);
		fmeFrame.jMenuAccoes_Limpar.doClick();
		assertTrue(CBData.QInv.isEmpty());
		assertEquals("0.00", CBData.DadosProjecto.getByName("inv_geral").v);
		f.jList_Paginas.setSelectedIndex(1);
		fmeFrame.jMenuAccoes_Limpar.doClick();
		assertTrue(CBData.NivQual.isEmpty());
		// The cleared NivQual keeps its fixed level labels, so row 7 still reads Q8.
		assertEquals("Q8", CBData.NivQual.getColValue("nivel", 7));
		f.jList_Paginas.setSelectedIndex(0);
		// The note is shown first so the check after Limpar proves that clearing hides it.
		CBData.Params.P.jLabel_notaEEC.setVisible(true);
		fmeFrame.jMenuAccoes_Limpar.doClick();
		assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), CBData.Params.getByName("ano_cand").v);
		assertEquals("", CBData.Params.getByName("eec").v);
		assertFalse(CBData.Params.P.jLabel_notaEEC.isVisible());
	}
}
