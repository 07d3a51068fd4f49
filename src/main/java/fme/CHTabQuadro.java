package fme;

/* Tabela de linhas fixas: linhas editáveis e linhas de totais */
class CHTabQuadro extends CHTabHandler {
	private static final long serialVersionUID = 1L;

	boolean row_editable[];
	String row_autocalc[];

	void start_rows() {
		row_editable = new boolean[tab.dados.size()];
		java.util.Arrays.fill(row_editable, true);
		row_autocalc = new String[tab.dados.size()];
	}

	public boolean isCellEditable(int r, int c) {
		return super.isCellEditable(r, c) && row_editable[r];
	}
}
