/*
 * Round-trips a candidatura through its XML file. The first test writes the example data,
 * including markup characters and accents, then clears every page and reads the file back. It
 * checks values in each table, then edits the file so a row names an establishment the promoter
 * lacks, and checks that the row's establishment and concelho are emptied. The second test checks
 * the messages for a file that is not XML and for XML of another kind. It also checks that failed
 * reads leave the loaded data as it was.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/* O ficheiro da candidatura */
public class CandidaturaTest {
	@Test
	public void gravarLimparEAbrir() throws Exception {
		TestApp.exemplo();
		// The angle brackets, the ampersand and the accents check that writing escapes and encodes
		// them and that reading restores them.
		CBData.Params.P.getJTextArea_Fundam().setText("Texto <com> & acentos: ção");
		File f = File.createTempFile("cand", ".xml");
		CBData.write_xml(f);
		// Read as UTF-8 so the accented descriptions can be matched.
		String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(xml.contains("<eec_d>Pólo de Competitividade e Tecnologia das Tecnologias de Produção</eec_d>"));
		// Each code is followed by its description element, so the file carries both.
		assertTrue(xml.contains("<concelho_d>Coimbra</concelho_d>\n<nuts_ii>102</nuts_ii>\n<nuts_ii_d>Centro</nuts_ii_d>"));
		for (String t : fmeFrame.Paginas.tags) fmeFrame.Paginas.getPage(t).clear_page();
		assertTrue(CBData.QInv.isEmpty());

		assertNull(CBData.read_xml(f));
		assertEquals("Texto <com> & acentos: ção", CBData.Params.getByName("fundamento").v);
		assertEquals("03", CBData.Params.getByName("eec").v);
		assertTrue(CBData.Params.P.jLabel_notaEEC.isVisible());
		assertEquals("Estudo de engenharia do processo", CBData.QInv.getColValue("design", 2));
		assertEquals("Centro", CBData.QInv.getColValue("nuts_ii_d", 0));
		assertEquals("Investigação e Desenvolvimento", CBData.PTrabalho.getColValue("area_d", 1));
		assertEquals("7", CBData.NivQual.getColValue("total", 8));
		assertEquals("33", CBData.Amortizacoes.getColValue("tx_anual", 0));
		assertEquals("Espanha", CBData.Mercados.getColValue("pais_d", 1));
		assertEquals("218000.00", CBData.DadosProjecto.getByName("investimento").v);
		// The reading flag must be false again once read_xml returns.
		assertFalse(CBData.reading_xml);

		// um estabelecimento que o promotor não tem é retirado
		Files.write(f.toPath(), xml.replace("<estab>2</estab>\n<concelho>", "<estab>7</estab>\n<concelho>").getBytes("UTF-8"));
		assertNull(CBData.read_xml(f));
		assertEquals("", CBData.QInv.getColValue("estab", 0));
		assertEquals("", CBData.QInv.getColValue("concelho", 0));
		f.delete();
	}

	@Test
	public void ficheiroQueNaoEUmaCandidatura() throws Exception {
		TestApp.exemplo();
		File f = File.createTempFile("cand", ".xml");
		Files.write(f.toPath(), "não é XML".getBytes("UTF-8"));
		assertTrue(CBData.read_xml(f).startsWith("O ficheiro não pode ser lido"));
		Files.write(f.toPath(), "<outro/>".getBytes("UTF-8"));
		assertEquals("O ficheiro não é uma candidatura.", CBData.read_xml(f));
		// Row 0 still holds the example data, showing that neither failed read cleared anything.
		assertEquals("Centro de maquinação CNC", CBData.QInv.getColValue("design", 0));
		f.delete();
	}
}
