package fme;

import java.util.Locale;

class _lib {
	static String xml_encode(String tag, String v) {
		// & is replaced first, so the entities added after it are not escaped twice.
		v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		return "<" + tag + ">" + v + "</" + tag + ">\n";
	}

	static double to_double(String s) {
		try {
			// Null or unparsable text gives 0.
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static int to_int(String s) {
		// Truncates, so "3.9" gives 3.
		return (int)to_double(s);
	}

	static int numUnNull(String s) {
		return to_int(s);
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String to_string(double d) {
		// Always a dot and two decimals: 218000 gives "218000.00".
		return String.format(Locale.ROOT, "%.2f", d);
	}

	// caption "N. Título": o título, para o cabeçalho da impressão
	static String get_titulo(String caption) {
		return caption.substring(caption.indexOf(". ") + 2).toUpperCase();
	}

	// caption "N. Título": a página, para o rodapé da impressão
	static String get_pagina(String caption) {
		return "Pág. " + caption.substring(0, Math.max(caption.indexOf(". "), 0));
	}
}
