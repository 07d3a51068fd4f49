package fme;

import java.util.Vector;

/* Registo de uma parte da candidatura sem página neste programa (DadosProjecto, Promotor):
   os valores vêm do ficheiro da candidatura e voltam a ele */
class CBRegisto_Dados extends CBRegisto {
	Vector<CBData_Comum> dt_fim_updates = new Vector<CBData_Comum>();

	CBRegisto_Dados(String tag, String campos) {
		this.tag = tag;
		started = true;
		for (String c : campos.split(",")) Campos.add(new CHCampo(c, this));
	}

	void bind_dt_fim_update(CBData_Comum d) {
		dt_fim_updates.add(d);
	}

	void on_update(String tag) {
		if (tag.equals("dt_fim")) {
			for (CBData_Comum d : dt_fim_updates) d.on_external_update(tag);
		}
	}
}
