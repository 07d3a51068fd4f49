package fme;

/* Tabela de uma parte da candidatura sem página neste programa (Tecnicos2, PessoalSC2, QInv_CP,
   QInv_CP_Ext, Finan): os valores vêm do ficheiro da candidatura e voltam a ele.
   Com chaves, as linhas são fixas e identificadas pela primeira coluna. */
class CBTabela_Dados extends CBTabela {
	CBTabela_Dados(String tag, String colunas, String chaves) {
		this.tag = tag;
		started = true;
		String c[] = colunas.split(",");
		cols = new CHTabColModel[c.length];
		for (int i = 0; i < c.length; i++) cols[i] = new CHTabColModel(c[i], c[i], true, i > 0 || chaves == null, true, null);
		if (chaves == null) return;
		keyCol = 0;
		for (String k : chaves.split(",")) {
			String r[] = empty_row();
			r[0] = k;
			dados.add(r);
		}
	}

	// índice da linha com a chave n
	int getRowIndex(int n) {
		return lookup(cols[0].col_tag, "" + n);
	}
}
