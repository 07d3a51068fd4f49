package fme;

/* Estabelecimentos do promotor (parte da candidatura sem página neste programa) */
class CBTabela_PromLocal extends CBTabela_Dados {
	CBTabela_PromLocal() {
		super("PromLocal", "estab,design,concelho,empresa,interv_proj", null);
		CTabelas.Estabs.dados = dados;
		CTabelas.EstabsF1.dados = dados;
	}

	boolean existe_estab(String estab) {
		return lookup("estab", estab) >= 0;
	}

	// marca os estabelecimentos da empresa que alguma linha do QInv usa
	void upd_interv_proj(int empresa) {
		for (int i = 0; i < dados.size(); i++) {
			if (!getColValue("empresa", i).equals("" + empresa)) continue;
			boolean usado = CBData.QInv.lookup("estab", getColValue("estab", i)) >= 0;
			setColValue("interv_proj", i, usado ? "S" : "N");
		}
	}
}
