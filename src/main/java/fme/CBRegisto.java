/*
 * Keeps a block of named single-value fields, each a CHCampo, and writes them as one element with
 * a child per field in list order, after extract has pulled the values from the components.
 * Reading clears every field, then sets each field whose tag matches a child and calls on_update
 * for it.
 */
package fme;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/* Quadro de campos simples */
class CBRegisto extends CBData_Comum {
	Vector<CHCampo> Campos = new Vector<CHCampo>();

	CHCampo getByName(String tag) {
		for (CHCampo c : Campos) {
			if (c.tag.equals(tag)) return c;
		}
		return null;
	}

	// lê os componentes: o valor que o tipo recusa não é tomado
	void extract() {
		for (CHCampo c : Campos) {
			String s = c.ui_get();
			// An empty value, or one the field's type accepts, is taken; otherwise the component
			// is reset to the last stored value.
			if (c.type == null || s.length() == 0 || c.type.valida(s)) c.v = s;
			else c.ui_set();
		}
	}

	void on_update(String tag) {
	}

	String on_xml(String tag) {
		return "";
	}

	void Clear() {
		for (CHCampo c : Campos) c.setStringValue("");
	}

	String xml() {
		extract();
		String s = "<" + tag + ">\n";
		for (CHCampo c : Campos) s += _lib.xml_encode(c.tag, c.v) + on_xml(c.tag);
		return s + "</" + tag + ">\n";
	}

	void read_xml(Element e) {
		Clear();
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
			CHCampo c = getByName(n.getNodeName());
			if (c == null) continue;
			c.setStringValue(n.getTextContent());
			on_update(c.tag);
		}
	}
}
