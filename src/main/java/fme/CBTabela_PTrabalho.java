/*
 * Holds a six-column grid of work posts per functional area and qualification level, each stored
 * as an id plus a description, with a value for the year before the project and one for a year
 * after it ends. The constructors get the page and call initialize, which builds the columns,
 * attaches the table handler and subscribes to candidacy-year changes. Edits pass through
 * on_update to keep each id and description pair in step, on_external_update renames the two year
 * columns, on_xml adds descriptions to XML output, and validar collects missing-data errors.
 */
package fme;

class CBTabela_PTrabalho extends CBTabela {
	@Override
	public String getPagina() {
		return "PTrabalho";
	}

	Frame_PTrabalho		PgPTrabalho;

	/**
	 * Only index 0 triggers the empty-list error in validar.
	 */
	int				tab_index = 0;
	/**
	 * Years added to the project end year to build the last column's header.
	 */
	int				n_anos = 1;

	CBTabela_PTrabalho() {
		// If the page is absent, initialize is skipped, so started stays unset and the callbacks
		// return early.
		PgPTrabalho =  (Frame_PTrabalho)fmeFrame.Paginas.getPage("PTrabalho");

		if (PgPTrabalho == null) {
			return;
		}
		initialize();
	}
	CBTabela_PTrabalho(Frame_PTrabalho p, int idx) {
		PgPTrabalho = p;
		tab_index = idx;
		initialize();
	}

	void bind_updates() {
		CBData.Params.bind_ano_cand_update(this);
		CBData.DadosProjecto.bind_dt_fim_update(this);
	}

	void initialize() {
		tag = "PTrabalho";
		started = true;

		PgPTrabalho.cbd_ptrabalho = this;
		cols = new CHTabColModel[6];
		cols[0] = new CHTabColModel("area",		"Área Funcional (id)",	true,	true,	false, null);
		cols[1] = new CHTabColModel("area_d",	"Área Funcional",		false,	true,	true,	null);
		cols[2] = new CHTabColModel("nivel",	"Nível (id)",			true,	true,	false, null);
		cols[3] = new CHTabColModel("nivel_d",  "Nível de<br>Qualificação",false,true,	true,	null);
		cols[4] = new CHTabColModel("val_pre",  "Ano<br>Pré-Proj.",		true,	true,	true,	CFLib.VLD_NUM_0);
		cols[5] = new CHTabColModel("val_pos",  "Ano<br>Fim Proj.+"+n_anos,true,true,	true,	CFLib.VLD_NUM_0);
		
	   	// Thirteen matches the number of rows the grid is created with, assuming init_dados takes
	   	// a row count.
	   	init_dados(13);
	   	init_handler(PgPTrabalho.getJTable_PTrabalho());
	   	PgPTrabalho.getJTable_PTrabalho().addKeyListener(new TableKeyListener(this));
		handler.width = PgPTrabalho.getJScrollPane_PTrabalho().getWidth();
		handler.set_col_comboS(1, 0.495, null, CTabelas.AreasFunc,		1, 250);
		handler.set_col_comboS(3, 0.165, null, CTabelas.NiveisQual2,	1,  80);
		handler.set_col_text  (4, 0.150, "R");
		handler.set_col_text  (5, 0.150, "R");

		CBData.Params.bind_ano_cand_update(this);
	}
	// Callbacks
	@Override
	void on_update(String colname, int nRow, String v) {
		// Each branch turns a typed description into its id, or the reverse, through the lookup
		// table; an empty value clears the partner column without a lookup.
		if (colname.equals("area_d")) {
			String area = "";
			if (v.length() > 0) {
				area = CTabelas.AreasFunc.lookup(1, v, 0);
			}
			setColValue("area", nRow, area);
		}
		if (colname.equals("area")) {		 
			String area_d = "";
			if (v.length() > 0) {
				area_d = CTabelas.AreasFunc.lookup(0, v, 1);
			}
			setColValue("area_d", nRow, area_d);
		}
		if (colname.equals("nivel_d")) {
			String nivel = "";
			if (v.length() > 0) {
				nivel = CTabelas.NiveisQual2.lookup(1, v, 0);
			}	
			setColValue("nivel", nRow, nivel);
		}
		if (colname.equals("nivel")) {
			String nivel_d = "";
			if (v.length() > 0) {
				nivel_d = CTabelas.NiveisQual2.lookup(0, v, 1);
			}
			// A null lookup means the id is unknown, so both the id and its description are
			// blanked.
			if (nivel_d == null) {
				v = ""; // o valor não existe na tabela: limpa o nível
				setColValue("nivel", nRow, v);
				nivel_d = "";
			}
			setColValue("nivel_d", nRow, nivel_d);
		}
	}

@Override
	public void on_external_update(String tag) {
		if (!started) {
			return;
		}

		int ano = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
		// Headers show actual years, so a candidacy year of 2021 labels the pre-project column
		// "2020".
		cols[4].col_name = Integer.toString(ano-1);
		String dt_fim = CBData.DadosProjecto.getByName("dt_fim").v;
		// The year is read from the first four characters, so "2023-06-30" with n_anos 1 gives
		// "2024".
		if (!dt_fim.equals("") && dt_fim.length() == 10) {
			int ano_fim = Integer.parseInt(dt_fim.substring(0, 4));
			cols[5].col_name = Integer.toString(ano_fim + n_anos);
		}
		handler.repaint_col_names();
	}

	@Override
	String on_xml(String tag, int row, String v) {
		String s = ""; 
		if (tag.equals("area")) {
			s += _lib.xml_encode("area_d", getColValue("area_d", row));
		}
		if (tag.equals("nivel")) {
			s += _lib.xml_encode("nivel_d", getColValue("nivel_d", row));
		}
		return s;
	}
	
	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		String titulo = "Postos de Trabalho do Promotor";
		if (cp.length() > 0) {
			titulo += cp;
		}
		if (err_list == null) {
			err_list = new CHValid_Grp(this, titulo);
		}
		if (!started) {
			return err_list;
		}
		if (isEmpty() && tab_index == 0 && !CBData.Promotor.getByName("carac_jur").v.equals("199")) {
			err_list.add_msg(new CHValid_Msg("ptrabalho", "Lista vazia"));
		} 

		String mask;
		
		int ano_cand = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
		int ano_inicial = ano_cand;
		String v = CBData.Promotor.getByName("dt_inicio_act").v;
		if (v.length() == 10) {
			ano_inicial = Integer.parseInt(v.substring(0, 4));
		}
		// The pre-project value is required only when activity began before the candidacy year:
		// 2020 and 2018 give 4-(2-1)=3, so column 4 is required; equal years give 5, and it is
		// not.
		int idx_i = 4 - ((ano_cand-ano_inicial) - 1);
		if (idx_i < 0) idx_i = 0;

		for (int j=0; j<dados.size(); j++) {
			//Valida completo
			mask = "-R-R--";
			// The R marks in the mask fall on the two description columns.
			TabError e[] = isIncompletAll(j,mask);
			for (int ii=0; e!=null && ii<e.length; ii++) {
				err_list.add_msg(
						new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
			}

		
			if (!isRowEmpty(j)) {
				for (int i=4; i<=5; i++) {
					String ano_s = cols[i].col_name;
					String s = dados.elementAt(j)[i];
					if (( (i==4 && i>=idx_i && s.length() == 0) || (i==5 && s.length() == 0)  ) ) {
						String _msg = "Linha "+(j+1)+" incompleta: "+ano_s+" - %o";
						// Headers may hold HTML such as "<br>", which is stripped so the message
						// reads as plain text.
						_msg = _msg.replaceAll("\n", " ");
						_msg = _msg.replaceAll("<br>", " ");
						_msg = _msg.replaceAll("<html>", "");
						_msg = _msg.replaceAll("</html>", "");
						_msg = _msg.replaceAll("<div align='center'>", "");
						_msg = _msg.replaceAll("</div>", "");
						err_list.add_msg(
						new CHValid_Msg("ptrabalho",_msg));					}
				}
			}
		}
		
		return err_list;
	}
}
