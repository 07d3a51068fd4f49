/*
 * Tests the Params page through its Swing controls, firing the focus and action events a user
 * would, and checks both CBData.Params and the other tables whose headings follow the reference
 * year. Message boxes are closed by TestApp's background thread, which stores their text in
 * TestApp.dialogos. Because exemplo clears that list, its size counts the dialogs raised by each
 * test.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.junit.Test;

public class ParamsTest {
	// mudar o ano, depois de o campo ter o foco, avisa uma vez e actualiza os quadros indexados ao ano
	@Test
	public void anoDeReferenciaActualizaOsQuadros() throws Exception {
		TestApp.exemplo();
		Frame_Params p = CBData.Params.P;
		JTextField ano = p.getJTextField_AnoCand();
		assertTrue(ano.isEditable());
		// Listeners are called directly because no real focus change happens in the test.
		for (FocusListener l : ano.getFocusListeners()) l.focusGained(new FocusEvent(ano, FocusEvent.FOCUS_GAINED));
		ano.setText("2027");
		ano.postActionEvent();
		assertEquals(1, TestApp.dialogos.size());
		assertTrue(TestApp.dialogos.get(0).startsWith("Este Ano serve de referência"));
		// With year 2027, the note, PTrabalho and Mercados headings all show 2026, the year - 1.
		assertEquals("(referente ao ano 2026)", ((Frame_IdProm_3)fmeFrame.Paginas.getPage("IdProm_3")).jLabel_NivQual_nota.getText());
		assertEquals("2026", CBData.PTrabalho.cols[4].col_name);
		assertEquals("2026 (Quant.)", CBData.Mercados.cols[6].col_name);
		ano.setText("2028");
		ano.postActionEvent();
		// A second change raises no new dialog.
		assertEquals(1, TestApp.dialogos.size());
		ano.setText("20x8");
		ano.postActionEvent();
		// The invalid text 20x8 is rejected: both the field and the record keep 2028, and an "Ano
		// inválido" dialog appears.
		assertEquals("2028", CBData.Params.getByName("ano_cand").v);
		assertEquals("2028", ano.getText());
		assertTrue(TestApp.dialogos.get(1).startsWith("Ano inválido"));

		// Clicking Mobi-e stores ef_colectiva 3 and shows the note, and clicking Não hides it.
		p.getJCheckBox_EnqEstrategias_MobiE().doClick();
		assertEquals("3", CBData.Params.getByName("ef_colectiva").v);
		assertTrue(p.jLabel_notaEEC.isVisible());
		p.getJCheckBox_EnqEstrategias_Nao().doClick();
		assertFalse(p.jLabel_notaEEC.isVisible());
		p.getJComboBox_Estrategia().setSelectedItem("Cluster do Conhecimento e Economia do Mar");
		assertEquals("04", CBData.Params.getByName("eec").v);
		p.getJTextArea_Fundam().setText("Texto");
		// extract copies the text area into the fundamento field.
		CBData.Params.extract();
		assertEquals("Texto", CBData.Params.getByName("fundamento").v);
	}

	// cada mensagem de validar_1 e validar_2 para a entrada que a pede, nenhuma para a página completa
	@Test
	public void regrasDeValidacao() throws Exception {
		TestApp.exemplo();
		CBRegisto_Params r = CBData.Params;
		Frame_Params p = r.P;
		assertEquals("", TestApp.msgs(p.validar_pg()));

		p.getJTextField_AnoCand().setText("");
		assertTrue(TestApp.msgs(r.validar_1(null)).contains("Ano de Referência - preenchimento obrigatório"));
		// 2031 is outside the accepted range for the reference year.
		p.getJTextField_AnoCand().setText("2031");
		assertTrue(TestApp.msgs(r.validar_1(null)).contains("Ano de Referência inválido"));
		p.getJTextField_AnoCand().setText("2026");

		// Each checkbox and strategy combination below triggers its own Dotação Orçamental
		// message. Clear selects no option, Sim with index 0 lacks an EEC, and Não with index 5
		// fills a strategy that must stay empty.
		p.jCheckBox_EnqEstrategias_Clear.setSelected(true);
		assertTrue(TestApp.msgs(r.validar_1(null)).contains("Dotação Orçamental - preenchimento obrigatório"));
		p.getJComboBox_Estrategia().setSelectedIndex(0);
		p.getJCheckBox_EnqEstrategias_Sim().setSelected(true);
		assertTrue(TestApp.msgs(r.validar_1(null)).contains("Dotação Orçamental: EEC / Qual? - preenchimento obrigatório"));
		p.getJCheckBox_EnqEstrategias_MobiE().setSelected(true);
		assertTrue(TestApp.msgs(r.validar_1(null)).contains("Dotação Orçamental: Mobi-e / Qual? - preenchimento obrigatório"));
		p.getJComboBox_Estrategia().setSelectedIndex(5);
		p.getJCheckBox_EnqEstrategias_Nao().setSelected(true);
		assertTrue(TestApp.msgs(r.validar_1(null)).contains("Dotação Orçamental: Geral / Qual? - Neste Caso Não Preenche"));

		p.getJTextArea_Fundam().setText("");
		assertEquals("preenchimento obrigatório\n", TestApp.msgs(r.validar_2(null)));
		// 32001 characters exceed the accepted length.
		p.getJTextArea_Fundam().setText(new String(new char[32001]).replace('\0', 'a'));
		assertTrue(TestApp.msgs(r.validar_2(null)).startsWith("Texto demasiado extenso"));
	}
}
