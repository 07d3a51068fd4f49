package fme;

/* Célula obrigatória por preencher */
class TabError {
	int row;
	String col_name;

	TabError(int row, String col_name) {
		this.row = row;
		this.col_name = col_name;
	}

	// %L linha, %T coluna sem HTML, %o preenchimento obrigatório
	String msg(String s) {
		// <br> becomes a space first so words don't join; row is 0-based, so 2 shows as 3.
		String nome = col_name.replace("<br>", " ").replaceAll("<[^>]*>", "");
		return s.replace("%L", "" + (row + 1)).replace("%T", nome).replace("%o", CHValid_Msg.OBRIGATORIO);
	}
}
