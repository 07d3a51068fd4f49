/*
 * Checks start-up. The window shows with the configured title and both menus. Seven pages are
 * listed, with Enquadramento first and shown. Each list entry puts its own page in the viewport.
 * No page exists for the Finan tag, and the QInv and Balanço tables have started.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArranqueTest {
	// a janela, os menus, as páginas da configuração; Enquadramento primeiro
	@Test
	public void arrancaComAsPaginasDaConfiguracao() throws Exception {
		fmeFrame f = TestApp.start();
		assertTrue(f.isShowing());
		assertEquals(CParseConfig.hconfig.getProperty("title"), f.getTitle());
		assertEquals("Ficheiro", f.getJMenuBar().getMenu(0).getText());
		assertEquals("Acções", f.getJMenuBar().getMenu(1).getText());
		assertTrue(fmeFrame.jMenuFile_Save.isEnabled() && fmeFrame.jMenuAccoes_Enviar.isEnabled());
		assertEquals(7, f.jList_Paginas.getModel().getSize());
		assertEquals("1. Enquadramento", f.jList_Paginas.getModel().getElementAt(0));
		assertSame(fmeFrame.Paginas.getPage("Params"), f.jScrollPane_Pagina.getViewport().getView());
		// Index 0 is already selected at start-up, so the loop walks from the last entry down;
		// that way every selection is a real change.
		for (int i = 6; i >= 0; i--) {
			f.jList_Paginas.setSelectedIndex(i);
			assertSame(fmeFrame.Paginas.getPage(fmeFrame.Paginas.tags.get(i)), f.jScrollPane_Pagina.getViewport().getView());
		}
		assertNull(fmeFrame.Paginas.getPage("Finan"));
		assertTrue(CBData.QInv.started && CBData.Balanco_SNC.started);
	}
}
