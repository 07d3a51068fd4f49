/*
 * Builds each page listed, comma-separated, under the paginas key of the configuration, keeping
 * that order in tags. For page tag t, every key that starts with "t." becomes a parameter with the
 * prefix removed, so "t.class" names the page class in package fme and "t.caption" its caption.
 * The internal frame's title bar is removed before set_params gets the tag and the parameters.
 */
package fme;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/* As páginas do formulário, pela ordem da configuração */
class CPaginas {
	Vector<String> tags = new Vector<String>();
	HashMap<String, Pagina_Base> paginas = new HashMap<String, Pagina_Base>();
	HashMap<String, String> captions = new HashMap<String, String>();

	CPaginas() throws Exception {
		for (String t : CParseConfig.hconfig.getProperty("paginas").split(",")) {
			HashMap<String, String> params = new HashMap<String, String>();
			for (String k : CParseConfig.hconfig.stringPropertyNames()) {
				if (k.startsWith(t + ".")) params.put(k.substring(t.length() + 1), CParseConfig.hconfig.getProperty(k));
			}
			Pagina_Base p = (Pagina_Base)Class.forName("fme." + params.get("class")).getDeclaredConstructor().newInstance();
			((BasicInternalFrameUI)((JInternalFrame)p).getUI()).setNorthPane(null);
			p.set_params(t, params);
			tags.add(t);
			paginas.put(t, p);
			captions.put(t, params.get("caption"));
		}
	}

	Pagina_Base getPage(String tag) {
		return paginas.get(tag);
	}

	String getCaption(String tag) {
		return captions.get(tag);
	}
}
