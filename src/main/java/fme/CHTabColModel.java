/*
 * Holds the per-column settings that a CBTabela and its CHTabHandler read: the XML tag and header
 * text, flags for writing, editing and showing, an optional value type, and whether the column is
 * a check box or left out of row sums.
 */
package fme;

/* Coluna de uma tabela */
class CHTabColModel {
	String col_tag;
	String col_name;
	boolean xml;
	boolean editable;
	boolean visible;
	CFType type;
	boolean is_check = false;
	boolean disable_row_calc = false;

	CHTabColModel(String col_tag, String col_name, boolean xml, boolean editable, boolean visible, CFType type) {
		this.col_tag = col_tag;
		this.col_name = col_name;
		this.xml = xml;
		this.editable = editable;
		this.visible = visible;
		this.type = type;
	}
}
