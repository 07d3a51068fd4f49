/*
 * Backs the investment table of the QInv page by building its 22-column model and Swing cell
 * editors, keeping each code column paired with its description and feeding totals into other
 * shared tables. Cell edits go through on_update, which fills derived columns: an establishment
 * gives a municipality, and a municipality gives a NUTS II region. Unless an XML file is being
 * read, on_update then calls calc_dados_projecto, which pushes investment and eligible totals into
 * CBData, DadosProjecto and the per-year Finan rows, along with NUTS II percentages.
 * preenche_amortizacoes rebuilds the Amortizacoes table from rows classed 105 or 106. validar
 * reports missing fields, out-of-range dates and region rules, reading the percentages that
 * calc_dados_projecto last stored.
 */
package fme;

import java.util.Vector;

class CBTabela_QInv extends CBTabela {
	
	@Override
	public String getPagina() { return("QInv"); }
	
	/**
	 * Establishment combo returned by set_col_comboFD for column 17, kept so it can be refilled
	 * per row.
	 */
	public SteppedComboBox cboEstabs = null;
	/**
	 * When non-null, establishment filtering and the PromLocal update read the row's empresa
	 * column; while null, the company code "0" is used instead.
	 */
	public SteppedComboBox cboEmpresas = null;
	public SteppedComboBox cboActiv = null;
	public SteppedComboBox cboActivIDT = null;
	Frame_QInv PgQInv;
	Frame_Amortizacoes PgAmort;
	boolean col_coop = false;
	boolean col_conj = false;
	/**
	 * Set from the page's coluna_activ flag ("S" means on); when on, a combo is created for column
	 * 11 and validar makes that column required.
	 */
	boolean col_activ=false;
	/**
	 * Same as col_activ but for the activ_idt column 13, read from coluna_activ_idt.
	 */
	boolean col_activ_idt=false;

	/**
	 * Looks up the QInv and Amortizacoes pages first; without the QInv page it returns before any
	 * column or editor exists, leaving started as it was.
	 */
	CBTabela_QInv() {
		tag = "Inv2";

		PgQInv = (Frame_QInv)fmeFrame.Paginas.getPage("QInv");
		PgAmort = (Frame_Amortizacoes)fmeFrame.Paginas.getPage("Amortizacoes");
		if (PgQInv == null) { return; }
		started = true;

		// prepara modelo de dados (e cabeçalho)
		// INICIO DA TABELA //
		col_coop = PgQInv.coluna_coop.equals("S");
		col_activ=PgQInv.coluna_activ.equals("S");
		col_activ_idt=PgQInv.coluna_activ_idt.equals("S");

		// The handler calls below and the validation mask in validar address columns by position,
		// so inserting or reordering an entry means updating those indexes too: 10 classe_d, 11
		// actividade, 13 activ_idt, 15 snc_d, 17 estab, 19 concelho_d, 21 nuts_ii_d.
		cols = new CHTabColModel[22];
		int i = 0;
		cols[i++] = new CHTabColModel("n_ordem",	"Nº",true,true,true,CFLib.VLD_INT);
		cols[i++] = new CHTabColModel("design",		"Designação",true,true,true,null);
		cols[i++] = new CHTabColModel("excepcao",	"Excepção",true,true,true,null);
		// Column 2 is the checkbox column, matching set_col_check(2, ...) below.
		cols[2].is_check = true;
		cols[i++] = new CHTabColModel("calendario",	"Aquisição<br>(aaaa-mm)",true,true,true,CFLib.VLD_ANO_MES);
		cols[i++] = new CHTabColModel("unidade",	"Unidade",true,true,true,null);
		cols[i++] = new CHTabColModel("quantidade",	"Quantidade",true,true,true,CFLib.VLD_VALOR);
		cols[i++] = new CHTabColModel("custo_unit",	"Custo<br>Unitário",true,true,true,CFLib.VLD_VALOR);
		cols[i++] = new CHTabColModel("investimento","Investimento",true,true,true,CFLib.VLD_VALOR);
		cols[i++] = new CHTabColModel("elegivel",	"Elegível",true,true,true,CFLib.VLD_VALOR_0);
		cols[i++] = new CHTabColModel("classe",		"Classificação das Despesas (id)",true,true,false,null);
		cols[i++] = new CHTabColModel("classe_d",	"Classificação das Despesas",false,true,true,null);
		cols[i++] = new CHTabColModel("actividade",	"Actividade",true,true,col_activ,null);
		cols[i++] = new CHTabColModel("actividade_d","Actividade",false,true,false,null);
		cols[i++] = new CHTabColModel("activ_idt",	"Cód. Activ.<br>I&DT",true,true,col_activ_idt,null);
		cols[i++] = new CHTabColModel("snc",		"SNC (id)",true,true,false,null);
		cols[i++] = new CHTabColModel("snc_d",		"SNC",false,true,true,null);
		cols[i++] = new CHTabColModel("tx_amort",	"%<br>Amortização",false,true,false,CFLib.VLD_PERC);
		cols[i++] = new CHTabColModel("estab",		"Estab.",true,true,true,null);
		cols[i++] = new CHTabColModel("concelho",	"Concelho (id)",true,true,false,null);
		cols[i++] = new CHTabColModel("concelho_d",	"Concelho",false,false,true,null);
		cols[i++] = new CHTabColModel("nuts_ii",			"NUTS II (id)",false,true,false,null);
		cols[i++] = new CHTabColModel("nuts_ii_d",			"NUTS II",false,false,true,null);

		init_dados(14);			// nome da tabela: BD
		init_handler(PgQInv.getJTable_QInv());		// nome da tabela: visual
		PgQInv.getJTable_QInv().addKeyListener(new TableKeyListener(this));		// nome da tabela: visual

		// Column widths are fractions of the scroll pane's width as it is at construction time.
		handler.width = PgQInv.getJScrollPane_QInv().getWidth();
		handler.set_col_text(0,0.08,"C");
		handler.set_col_text(1,0.25,null);
		handler.set_col_check(2,0.08);
		handler.set_col_text(3,0.1,"C");
		handler.set_col_text(4,0.1,"C");
		handler.set_col_text(5,0.1,"R");
		handler.set_col_text(6,0.1,"R");
		handler.set_col_text(7,0.15,"R");
		handler.set_col_text(8,0.15,"R");

		// The combo sits on the description column 10 fed from TipoDesp; on_update maps the chosen
		// description back to the classe code.
		handler.set_col_comboS(10,0.25,null,CTabelas.TipoDesp,1,320);
		// These combos exist only when the page enables the column; otherwise cboActiv and
		// cboActivIDT stay null.
		if (col_activ)		{ cboActiv	= handler.set_col_comboD(11,0.1,"C",CTabelas.Actividades,0,280); }
		if (col_activ_idt)	{ cboActivIDT = handler.set_col_comboD(13,0.1,"C",CTabelas.ActivIDT,0,200); }
		
		handler.set_col_comboS(15,0.25,null,CTabelas.RubricasSNC,1,320);

		cboEstabs = handler.set_col_comboFD(17,0.075,"C",CTabelas.Estabs,1,200);

		handler.set_col_text(19,0.15,null);
		handler.set_col_text(21,0.15,null);

		started = true;
	}

	@Override
	void on_update(String colname,int nRow,String v) {
		if (colname.equals("actividade_d")) {
			String actividade = "";
			// lookup(1,v,0) turns a description into its code; the branch below uses lookup(0,v,1)
			// for the reverse.
			if (v.length()>0) { actividade = CTabelas.Actividades.lookup(1,v,0); }
			setColValue("actividade",nRow,actividade);
		}
		if (colname.equals("actividade")) {
			String actividade_d = "";
			if (v.length()>0) { actividade_d = CTabelas.Actividades.lookup(0,v,1); }
			setColValue("actividade_d",nRow,actividade_d);
		}
		// area, mercado and tipologia are not among this table's columns; these branches follow
		// the same pattern and run only when on_update is called with those names.
		if (colname.equals("area_d")) {
			String area = "";
			if (v.length()>0) { area = CTabelas.AreasFunc.lookup(1,v,0); }
			setColValue("area",nRow,area);
		}
		if (colname.equals("area")) {
			String area_d = "";
			if (v.length()>0) { area_d = CTabelas.AreasFunc.lookup(0,v,1); }
			setColValue("area_d",nRow,area_d);
		}
		if (colname.equals("classe_d")) {
			String classe = "";
			if (v.length()>0) { classe = CTabelas.TipoDesp.lookup(1,v,0); }
			setColValue("classe",nRow,classe);
		}
		if (colname.equals("classe")) {
			String classe_d = "";
			if (v.length()>0) { classe_d = CTabelas.TipoDesp.lookup(0,v,1); }
			setColValue("classe_d",nRow,classe_d);
		}
		if (colname.equals("mercado_d")) {
			String mercado = "";
			if (v.length()>0) { mercado = CTabelas.Pais.lookup(1,v,0); }
			setColValue("mercado",nRow,mercado);
		}
		if (colname.equals("mercado")) {
			String mercado_d = "";
			if (v.length()>0) { mercado_d = CTabelas.Pais.lookup(0,v,1); }
			setColValue("mercado_d",nRow,mercado_d);
		}
		if (colname.equals("snc_d")) {
			String snc = "";
			if (v.length()>0) { snc = CTabelas.RubricasSNC.lookup(1,v,0); }
			setColValue("snc",nRow,snc);
		}
		if (colname.equals("snc")) {
			String snc_d = "";
			if (v.length()>0) { snc_d = CTabelas.RubricasSNC.lookup(0,v,1); }
			setColValue("snc_d",nRow,snc_d);
		}
		if (colname.equals("tipologia_d")) {
			String tipologia = "";
			if (v.length()>0) { tipologia = CTabelas.TipoProj.lookup(1,v,0); }
			setColValue("tipologia",nRow,tipologia);
		}
		if (colname.equals("tipologia")) {
			String tipologia_d = "";
			if (v.length()>0) { tipologia_d = CTabelas.TipoProj.lookup(0,v,1); }
			setColValue("tipologia_d",nRow,tipologia_d);
		}

		if (colname.equals("estab")) {
			boolean existe=false;
			// While loading XML, an establishment that PromLocal.existe_estab does not know is
			// blanked and the method returns, so no municipality is derived and the totals step
			// and repaint at the end are skipped.
			if (CBData.reading_xml){
				if(v.length()>0){
					String empresa="0";
					Integer.parseInt(empresa);
					existe=CBData.PromLocal.existe_estab(v);
					if(!existe){
						on_update("estab",nRow,"");
						setColValue("estab",nRow,"");
						return;
					}
				}
			}
			String concelho = "";
			String concelho_d = "";
			if (v.length()>0) {
				String empresa="0";
				// Filters EstabsF1 on column 3 with company "0", then maps the establishment code
				// in column 0 to the municipality code in column 2.
				CTabelas.EstabsF1.set_filter(3,empresa);
				concelho = CTabelas.EstabsF1.lookup(0,v,2);
			}
			setColValue("concelho",nRow,concelho);
			// Cascades so the municipality's description and NUTS II columns follow.
			on_update("concelho",nRow,concelho);
			if (cboEmpresas != null) {
				String empresa = getColValue("empresa",nRow);
				if (empresa.length()>0) {
					// Keeps the text before the hyphen as the company number: for "12 - Name",
					// indexOf("-") is 3, so substring(0,2) gives "12".
					empresa = empresa.substring(0,empresa.indexOf("-")-1);
					CBData.PromLocal.upd_interv_proj(Integer.parseInt(empresa));
				}
			}
			else {
				CBData.PromLocal.upd_interv_proj(0);
			}
		}
		if (colname.equals("concelho")) {
			// verificar Localização da Empresa -Estab
			if (CBData.reading_xml && v.length()>0) {
				String estab = getColValue("estab",nRow);
				if (estab.length()==0){
					setColValue("concelho",nRow,"");
					setColValue("concelho_d",nRow,"");
					on_update("nuts_ii",nRow,"");
					setColValue("nuts_ii",nRow,"");
					return;
				}
			}
			String concelho_d = "";
			if (v.length()>0) { concelho_d = CTabelas.Concelhos.lookup(0,v,1); }
			setColValue("concelho_d",nRow,concelho_d);
			// Actualiza nuts_ii
			if (v.length()>0) {
				// The code's index is shifted by one before getColFromIndex. The first three
				// characters of column 2 are the NUTS II code: "104..." gives "104" and cascades,
				// while "999" or a blank clears both NUTS fields without a cascade.
				int idx = CTabelas.Concelhos.getIndexFromCode(v) + 1;
				String nuts = CTabelas.Concelhos.getColFromIndex(idx,2).substring(0,3);
				if (nuts.length() > 0 && !nuts.equals("999")) {
					setColValue("nuts_ii",nRow,nuts);
					on_update("nuts_ii",nRow,nuts);
				}
				else {
					setColValue("nuts_ii",nRow,"");
					setColValue("nuts_ii_d",nRow,"");
				}
			}
			else {
				// An empty municipality clears the NUTS II code and, through the cascade, its
				// description.
				on_update("nuts_ii",nRow,"");
				setColValue("nuts_ii",nRow,"");
			}
		}
		// Changing the company invalidates the establishment chosen under the old one, so it is
		// cleared whenever the company column is in use.
		if (colname.equals("empresa")) {
			// se alterarem a empresa - tem q se fazer update no popuplate do estabs
			getColValue("estab",nRow);
			if (cboEmpresas != null) {
				// limpa o estab
				setColValue("estab",nRow,"");
				on_update("estab",nRow,"");
			}
		}
		if (colname.equals("nuts_ii")) {
			String nuts_ii_d = "";
			if (v.length()>0) { nuts_ii_d = CTabelas.NUTS_II.lookup(0,v,1); }
			setColValue("nuts_ii_d",nRow,nuts_ii_d);
		}
		
		// Totals are not recomputed while CBData.reading_xml is set; outside loading, every change
		// refreshes them.
		if (!CBData.reading_xml) { 	
			calc_dados_projecto(); 
		}
		
		handler.j.repaint();
	}

	/**
	 * Rebuilds CBData.Amortizacoes from this table's rows. User-entered rates and dates survive
	 * only on rows whose number, designation and class still match.
	 */
	void preenche_amortizacoes() {
		Vector<Frame_Amortizacoes.CAmortizacoes> tab_amortizacoes = new Vector<Frame_Amortizacoes.CAmortizacoes>();
		for (int i=0;i<dados.size();i++) {
			// Only rows classed 105 or 106 get an amortisation row.
			if (getColValue("classe",i).equals("105") || getColValue("classe",i).equals("106")) {
				int n_ordem = _lib.to_int(getColValue("n_ordem",i));
				String design = getColValue("design",i);
				String classe = getColValue("classe",i);
				double eleg = _lib.to_double(getColValue("elegivel",i));
				tab_amortizacoes.add(PgAmort.new CAmortizacoes(n_ordem,design,classe,eleg));
			}
		}
		// preenche os dados existentes em Amortizacoes e que não podem ser perdidos
		for (int i=0;i<tab_amortizacoes.size();i++) {
			// Copies rate and dates from an existing Amortizacoes row that matches on all three
			// keys. For example, row 3 "Torno" class 105 keeps its tx_anual, while a renamed row
			// starts blank. If several rows match, the last one wins.
			for (int j=0;j<CBData.Amortizacoes.dados.size();j++) {
				if (CBData.Amortizacoes.getColValue("n_ordem",j).equals(tab_amortizacoes.get(i).n_ordem+"") &&
					CBData.Amortizacoes.getColValue("design",j).equals(tab_amortizacoes.get(i).design) &&
					CBData.Amortizacoes.getColValue("classe",j).equals(tab_amortizacoes.get(i).classe)) {
					tab_amortizacoes.get(i).taxa = CBData.Amortizacoes.getColValue("tx_anual",j);
					tab_amortizacoes.get(i).data_inicio = CBData.Amortizacoes.getColValue("dt_inicio",j);
					tab_amortizacoes.get(i).data_fim = CBData.Amortizacoes.getColValue("dt_fim",j);
				}
			}
		}
		// APAGA TUDO E ACRESCENTA!
		CBData.Amortizacoes.Clear();
		for (int i=0;i<tab_amortizacoes.size();i++) {
			CBData.Amortizacoes.ins_row_at(i);
			CBData.Amortizacoes.setColValue("n_ordem",i,tab_amortizacoes.get(i).n_ordem+"");
			CBData.Amortizacoes.setColValue("design",i,tab_amortizacoes.get(i).design+"");
			// An eligible value of 0 is stored as an empty cell.
			CBData.Amortizacoes.setColValue("elegivel",i,tab_amortizacoes.get(i).elegivel != 0 ? tab_amortizacoes.get(i).elegivel+"" : "");
			CBData.Amortizacoes.setColValue("classe",i,tab_amortizacoes.get(i).classe+"");
			CBData.Amortizacoes.setColValue("classe_d",i,CTabelas.TipoDesp.lookup(0,tab_amortizacoes.get(i).classe+"",1));
			if (tab_amortizacoes.get(i).taxa != null && tab_amortizacoes.get(i).taxa.length() > 0) {
				// A kept rate is normalised through to_double before being written back.
				CBData.Amortizacoes.setColValue("tx_anual",i,_lib.to_double(tab_amortizacoes.get(i).taxa)+"");
			}
			else {
				CBData.Amortizacoes.setColValue("tx_anual",i,"");
			}
			CBData.Amortizacoes.setColValue("dt_inicio",i,tab_amortizacoes.get(i).data_inicio+"");
			CBData.Amortizacoes.setColValue("dt_fim",i,tab_amortizacoes.get(i).data_fim+"");
		}
		// Revalidates and repaints the Amortizacoes JTable so the rebuilt rows show.
		CBData.Amortizacoes.handler.j.revalidate();
		CBData.Amortizacoes.handler.j.repaint();
	}

	/**
	 * Refills the given establishment combo for row with the establishments of that row's company,
	 * then reselects the row's current code.
	 */
	void _filter_populate_estabs(SteppedComboBox cboEstabs,int row) {
		String empresa = "";
		if (cboEmpresas != null) {
			empresa = getColValue("empresa",row);
			if (empresa.length() > 0) { 
				// Same parse as in on_update: "12 - Name" becomes "12".
				empresa = empresa.substring(0,empresa.indexOf("-")-1); 
			}
		}
		else {
			empresa = "0";
		}
		
		String estabs = getColValue("estab",row);
		// With no company chosen, the combo holds only a blank item.
		if (empresa.length() == 0) {
			cboEstabs.removeAllItems();
			cboEstabs.addItem("");
		}
		else {
			CTabelas.EstabsF1.set_filter(3,empresa);
			CTabelas.EstabsF1._populateComboBox(cboEstabs,0);
		}
		if (estabs.length() > 0) {
			// The selected index is the found position plus one; a code not found (n < 0) leaves
			// the selection as the refill left it.
			int n = CTabelas.EstabsF1.getIndexFromCode(estabs);
			if (n >= 0){
				cboEstabs.setSelectedIndex(n+1);
			}
		}
	}

	@Override
	String on_xml(String tag,int row,String v) {
		// acrescenta tags com as descrições, codificadas por poderem conter caracteres especiais
		String s = "";
		if (tag.equals("classe")) 		{ s += _lib.xml_encode("classe_d",getColValue("classe_d",row)); }
		if (tag.equals("actividade")) 	{ s += _lib.xml_encode("actividade_d",getColValue("actividade_d",row)); }
		if (tag.equals("snc")) 			{ s += _lib.xml_encode("snc_d",getColValue("snc_d",row)); }
		if (tag.equals("tipologia")) 	{ s += _lib.xml_encode("tipologia_d",getColValue("tipologia_d",row)); }
		if (tag.equals("area"))			{ s += _lib.xml_encode("area_d",getColValue("area_d",row)); }
		if (tag.equals("mercado"))		{ s += _lib.xml_encode("mercado_d",getColValue("mercado_d",row)); }
		if (tag.equals("custos"))		{ s += _lib.xml_encode("custos_d",getColValue("custos_d",row)); }
		// The municipality element also carries the NUTS II code and description, since nuts_ii
		// has no branch of its own here.
		if (tag.equals("concelho"))		{ s += _lib.xml_encode("concelho_d",getColValue("concelho_d",row)); 
										  s += _lib.xml_encode("nuts_ii",getColValue("nuts_ii",row));
										  s += _lib.xml_encode("nuts_ii_d",getColValue("nuts_ii_d",row));}
		return(s);
	}
	
		/**
		 * Recomputes project totals from this table plus the personnel tables Tecnicos2 and
		 * PessoalSC2, then fills the Finan investment and eligible rows by year and the NUTS II
		 * share globals.
		 */
		void calc_dados_projecto() {
			double c_pessoal = _lib.round(CBData.Tecnicos2.getSum("custo_total"));
			double c_pessoal_ext = _lib.round(CBData.PessoalSC2.getSum("custo_total"));
			
			// Nothing is written until Finan has started.
			if (!CBData.Finan.started) {
				return;
			}
			
			// Total do Investimento Geral + Investimento Pessoal
			double inv = _lib.round(getSum("investimento"));
			// Totals add personnel costs: investment 100000 with personnel 20000 and external 5000
			// gives investimento 125000, inv_geral 100000 and inv_pessoal 25000.
			CBData.investimento = _lib.to_string(inv + c_pessoal + c_pessoal_ext);
			CBData.DadosProjecto.getByName("inv_geral").setStringValue(_lib.to_string(inv));
			CBData.DadosProjecto.getByName("inv_pessoal").setStringValue(_lib.to_string(c_pessoal + c_pessoal_ext));
			CBData.DadosProjecto.getByName("investimento").setStringValue(_lib.to_string(inv + c_pessoal + c_pessoal_ext));
			
			double eleg = _lib.round(getSum("elegivel"));
			CBData.elegivel = _lib.to_string(eleg + c_pessoal + c_pessoal_ext);
			CBData.DadosProjecto.getByName("elegivel").setStringValue(Double.toString(eleg + c_pessoal + c_pessoal_ext));
			
			// preenche Finan com os valores por ano...
			String ano_cand = CBData.Params.getByName("ano_cand").getStringValue();
			// With a blank ano_cand the per-year figures and NUTS II percentages are left as they
			// were.
			if (ano_cand.length() > 0) {
				
				// Finan rows are located by getRowIndex(20) and (21). Their columns 2 to 8 hold
				// years ano-1 through ano+5.
				int row_inv = CBData.Finan.getRowIndex(20);
				int row_eleg = CBData.Finan.getRowIndex(21);
				
				int ano = Integer.parseInt(ano_cand);
				// Investimento - Ano Candidatura menos 1
				String inv_1 = _lib.to_string(_lib.round(getSum("investimento",Integer.toString(ano-1))));
				CBData.Finan.dados.elementAt(row_inv)[2] = inv_1;
				
				String eleg_1 =  _lib.to_string(_lib.round(getSum("elegivel",Integer.toString(ano-1))));
				CBData.Finan.dados.elementAt(row_eleg)[2] = eleg_1;
				
				// custo_0 to custo_3 add to years ano to ano+3. With ano 2015, column 3 is the
				// 2015 sum plus custo_0 from both personnel tables.
				double pessoal0 = _lib.round(CBData.Tecnicos2.getSum("custo_0"));
				double pessoal_ext0 = _lib.round(CBData.PessoalSC2.getSum("custo_0"));
				// Investimento - Ano Candidatura 
				String inv0 = _lib.to_string(_lib.round(getSum("investimento",Integer.toString(ano))+pessoal0+pessoal_ext0));
				CBData.Finan.dados.elementAt(row_inv)[3] = inv0;
				
				String eleg0 = _lib.to_string(_lib.round(getSum("elegivel",Integer.toString(ano))+pessoal0+pessoal_ext0));
				CBData.Finan.dados.elementAt(row_eleg)[3] = eleg0;
				
				double pessoal1 = _lib.round(CBData.Tecnicos2.getSum("custo_1"));
				double pessoal_ext1 = _lib.round(CBData.PessoalSC2.getSum("custo_1"));
				
				// Investimento - Ano Candidatura mais 1
				String inv1 = _lib.to_string(_lib.round(getSum("investimento",Integer.toString(ano+1))+pessoal1+pessoal_ext1));
				CBData.Finan.dados.elementAt(row_inv)[4] = inv1;
				
				String eleg1 =  _lib.to_string(_lib.round(getSum("elegivel",Integer.toString(ano+1))+pessoal1+pessoal_ext1));
				CBData.Finan.dados.elementAt(row_eleg)[4] = eleg1;
				
				double pessoal2 = _lib.round(CBData.Tecnicos2.getSum("custo_2"));
				double pessoal_ext2 = _lib.round(CBData.PessoalSC2.getSum("custo_2"));
				
				// Investimento - Ano Candidatura mais 2
				String inv2 = _lib.to_string(_lib.round(getSum("investimento",Integer.toString(ano+2))+pessoal2+pessoal_ext2));
				CBData.Finan.dados.elementAt(row_inv)[5] = inv2;
				
				String eleg2 =  _lib.to_string(_lib.round(getSum("elegivel",Integer.toString(ano+2))+pessoal2+pessoal_ext2));
				CBData.Finan.dados.elementAt(row_eleg)[5] = eleg2;
				
				double pessoal3 = _lib.round(CBData.Tecnicos2.getSum("custo_3"));
				double pessoal_ext3 = _lib.round(CBData.PessoalSC2.getSum("custo_3"));
				
				// Investimento - Ano Candidatura mais 3
				String inv3 = _lib.to_string(_lib.round(getSum("investimento",Integer.toString(ano+3))+pessoal3+pessoal_ext3));
				CBData.Finan.dados.elementAt(row_inv)[6] = inv3;
				
				String eleg3 =  _lib.to_string(_lib.round(getSum("elegivel",Integer.toString(ano+3))+pessoal3+pessoal_ext3));
				CBData.Finan.dados.elementAt(row_eleg)[6] = eleg3;
				
				// Investimento - Ano Candidatura mais 4
				String inv4 = _lib.to_string(_lib.round(getSum("investimento",Integer.toString(ano+4))));
				CBData.Finan.dados.elementAt(row_inv)[7] = inv4;
				
				String eleg4 =  _lib.to_string(_lib.round(getSum("elegivel",Integer.toString(ano+4))));
				CBData.Finan.dados.elementAt(row_eleg)[7] = eleg4;
				
				// Investimento - Ano Candidatura mais 5
				String inv5 = _lib.to_string(_lib.round(getSum("investimento",Integer.toString(ano+5))));
				CBData.Finan.dados.elementAt(row_inv)[8] = inv5;
				
				String eleg5 =  _lib.to_string(_lib.round(getSum("elegivel",Integer.toString(ano+5))));
				CBData.Finan.dados.elementAt(row_eleg)[8] = eleg5;
				
				// Passes both changed rows through Finan's own on_update under column val_p1.
				CBData.Finan.on_update("val_p1",row_inv,"");
				CBData.Finan.on_update("val_p1",row_eleg,"");
				
				// Percentagem do investimento por NUTS II (inclui os quadros de custos com pessoal)
				double internac = 0;
				double nute_101 = 0;
				double nute_102 = 0;
				double nute_103 = 0;
				double nute_104 = 0;
				double nute_105 = 0;
				double inv_0 = 0;
				// The total and per-region sums cover this table, then QInv_CP and QInv_CP_Ext,
				// each only when started.
				for (int i=0;i<dados.size();i++) {
					inv_0 += _lib.to_double(getColValue("investimento",i));
					if (getColValue("nuts_ii",i).equals("101")) {
						nute_101 += _lib.to_double(getColValue("investimento",i));
					}
					if (getColValue("nuts_ii",i).equals("102")) {
						nute_102 += _lib.to_double(getColValue("investimento",i));
					}
					if (getColValue("nuts_ii",i).equals("103")) {
						nute_103 += _lib.to_double(getColValue("investimento",i));
					}
					if (getColValue("nuts_ii",i).equals("104")) {
						nute_104 += _lib.to_double(getColValue("investimento",i));
					}
					if (getColValue("nuts_ii",i).equals("105")) {
						nute_105 += _lib.to_double(getColValue("investimento",i));
					}
				}
				if(CBData.QInv_CP.started) {
					for (int i=0;i<CBData.QInv_CP.dados.size();i++) {
						inv_0 += _lib.to_double(CBData.QInv_CP.getColValue("investimento",i));
						if (CBData.QInv_CP.getColValue("nuts_ii",i).equals("101")) {
							nute_101 += _lib.to_double(CBData.QInv_CP.getColValue("investimento",i));
						}
						if (CBData.QInv_CP.getColValue("nuts_ii",i).equals("102")) {
							nute_102 += _lib.to_double(CBData.QInv_CP.getColValue("investimento",i));
						}
						if (CBData.QInv_CP.getColValue("nuts_ii",i).equals("103")) {
							nute_103 += _lib.to_double(CBData.QInv_CP.getColValue("investimento",i));
						}
						if (CBData.QInv_CP.getColValue("nuts_ii",i).equals("104")) {
							nute_104 += _lib.to_double(CBData.QInv_CP.getColValue("investimento",i));
						}
						if (CBData.QInv_CP.getColValue("nuts_ii",i).equals("105")) {
							nute_105 += _lib.to_double(CBData.QInv_CP.getColValue("investimento",i));
						}
					}
				}
				if(CBData.QInv_CP_Ext.started) {
					for (int i=0;i<CBData.QInv_CP_Ext.dados.size();i++) {
						inv_0 += _lib.to_double(CBData.QInv_CP_Ext.getColValue("investimento",i));
						if (CBData.QInv_CP_Ext.getColValue("nuts_ii",i).equals("101")) {
							nute_101 += _lib.to_double(CBData.QInv_CP_Ext.getColValue("investimento",i));
						}
						if (CBData.QInv_CP_Ext.getColValue("nuts_ii",i).equals("102")) {
							nute_102 += _lib.to_double(CBData.QInv_CP_Ext.getColValue("investimento",i));
						}
						if (CBData.QInv_CP_Ext.getColValue("nuts_ii",i).equals("103")) {
							nute_103 += _lib.to_double(CBData.QInv_CP_Ext.getColValue("investimento",i));
						}
						if (CBData.QInv_CP_Ext.getColValue("nuts_ii",i).equals("104")) {
							nute_104 += _lib.to_double(CBData.QInv_CP_Ext.getColValue("investimento",i));
						}
						if (CBData.QInv_CP_Ext.getColValue("nuts_ii",i).equals("105")) {
							nute_105 += _lib.to_double(CBData.QInv_CP_Ext.getColValue("investimento",i));
						}
					}
				}
				
				double perc_internac = (internac / inv) * 100;
				CBData.perc_internac = _lib.to_string(perc_internac);
					
				// Each share is relative to the combined total: 60000 in region 104 and 40000 in
				// 105, out of 100000, store 60 and 40.
				double perc_nute_101 = (nute_101 / inv_0) * 100;
				CBData.nuts_ii_101 = _lib.to_string(perc_nute_101);
				
				double perc_nute_102 = (nute_102 / inv_0) * 100;
				CBData.nuts_ii_102 = _lib.to_string(perc_nute_102);
				
				double perc_nute_103 = (nute_103 / inv_0) * 100;
				CBData.nuts_ii_103 = _lib.to_string(perc_nute_103);
				
				double perc_nute_104 = (nute_104 / inv_0) * 100;
				CBData.nuts_ii_104 = _lib.to_string(perc_nute_104);
				
				double perc_nute_105 = (nute_105 / inv_0) * 100;
				CBData.nuts_ii_105 = _lib.to_string(perc_nute_105);
			}
		}

		/**
		 * Appends this table's messages to err_list, creating a group titled "Quadro de
		 * Investimentos" when given null, and returns it.
		 */
		CHValid_Grp validar(CHValid_Grp err_list) {
			// Ends any cell edit in progress before values are read.
			handler.stop_editing();
			if (err_list == null) {
				err_list = new CHValid_Grp(this,"Quadro de Investimentos");
			}
			if (isEmpty()) {
				 err_list.add_msg(new CHValid_Msg("q_invest","Lista vazia"));
			}
			for (int i=0;i<dados.size();i++) {
				// One character per column, 'R' marking a required field: positions 0, 1, 3, 7, 8,
				// 10, 15 and 17, plus 11 and 13 when those columns are enabled.
				StringBuffer mask = new StringBuffer("RR-R---RR-R----R-R----");	// R = obrigatório
				if(col_activ){mask.setCharAt(getColIndex("actividade"), 'R');}
				if(col_activ_idt){mask.setCharAt(getColIndex("activ_idt"), 'R');}
				TabError erros[] = isIncompletAll(i,mask.toString());
				for (int ii=0;erros != null && ii<erros.length;ii++) {
					err_list.add_msg(new CHValid_Msg("incomplet",erros[ii].msg("Linha %L incompleta: %T - %o")));
				}
				int col_calend = CBData.QInv.getColIndex("calendario");
				String dt_inicio = CBData.DadosProjecto.getByName("dt_inicio").v;
				String dt_fim = CBData.DadosProjecto.getByName("dt_fim").v;
				String calend = dados.elementAt(i)[col_calend];
				// Dates are compared as text at yyyy-mm precision. A start of "2016-03-15" becomes
				// "2016-03", and a row dated "2016-02" gets a warning. Checks run only when the
				// project date has 10 characters and the row's date has 7.
				if (dt_inicio.length() == 10) {
					String dt_qi = dt_inicio;
					if (calend.length() == 7) {
						dt_qi = calend;
						if (dt_qi.compareTo(dt_inicio.substring(0,7)) < 0) {
							err_list.add_msg(new CHValid_Msg("dt_inicio",'W',"Linha " + (i+1) + ": Calendarização Ano-Mês anterior à Data de Início do Projecto"));
						}
					}
				}
				if (dt_fim.length() == 10) {
					String dt_qi = dt_fim;
					if (calend.length() == 7) {
						dt_qi = calend;
						if (dt_fim.substring(0,7).compareTo(dt_qi) < 0) {
							// The end-date check uses the constructor with no level, unlike the
							// start-date check's 'W'.
							err_list.add_msg(new CHValid_Msg("dt_fim","Linha " + (i+1) + ": Calendarização Ano-Mês posterior à Data de Fim do Projecto"));
						}
					}
				}
				String ano_txt = CBData.Params.getByName("ano_cand").v;
				// Row years must fall between ano_cand-1 and ano_cand+5, the same span as the
				// Finan columns. With 2015, rows in 2013 and in 2021 are reported.
				if (!ano_txt.equals("")) {
					int ano_cand = Integer.parseInt(ano_txt);
					if (calend.length() > 0) {
						String ano_calend = calend.substring(0,4);
						if (Integer.parseInt(ano_calend) > (ano_cand + 5)) {
							err_list.add_msg(new CHValid_Msg("calendario","Linha " + (i+1) + ": Calendarização Ano-Mês - ano posterior a "+(ano_cand + 5)+" (Ano de Referência + 5)"));
						}
						if (Integer.parseInt(ano_calend) < (ano_cand - 1)) {
							err_list.add_msg(new CHValid_Msg("calendario","Linha " + (i+1) + ": Calendarização Ano-Mês - ano anterior a "+(ano_cand - 1)+" (Ano de Referência - 1)"));
						}
					}
				}
				double inv = _lib.to_double(CBData.QInv.dados.elementAt(i)[CBData.QInv.getColIndex("investimento")]);
				double eleg = _lib.to_double(CBData.QInv.dados.elementAt(i)[CBData.QInv.getColIndex("elegivel")]);
				// The comparison uses rounded values, so differences that vanish in rounding are
				// not reported.
				if (_lib.round(eleg) > _lib.round(inv)) {
					err_list.add_msg(new CHValid_Msg("elegivel","Linha "+(i+1)+": o Elegível não pode ser superior ao Investimento"));
				}
				// Class 999 with a positive eligible value is only a warning.
				if(eleg>0 && getColValue("classe",i).equals("999")){
					err_list.add_msg(new CHValid_Msg("calendario",'W',"Linha "+(i+1)+": despesa classificada como 'Despesas não elegíveis' com valor Elegível > 0"));
				}
				// Municipality code 9999 is always an error.
				if(getColValue("concelho",i).equals("9999")) {
					err_list.add_msg(new CHValid_Msg("concelho","Linha "+ (i + 1) +": Não pode apresentar investimentos no Estrangeiro"));
				}
			}
				// The check runs when the second "_"-separated part of the configured aviso is
				// "12". It relies on the NUTS II shares stored by the last calc_dados_projecto
				// run. A share of 40 in region 105 warns, while 100 or 0 does not.
				String aviso[] = ((String)CParseConfig.hconfig.get("aviso")).split("_");
				String aviso_n_deve_lx_alg = "Nos termos do Aviso de Abertura, as candidaturas com investimentos (incluindo os custos com o pessoal) localizados na Região NUTS II de Lisboa ou Algarve não deverão incluir investimentos localizados noutras NUTS II";
				String aviso_n_deve_alg = "Nos termos do Aviso de Abertura, as candidaturas com investimentos localizados na Região NUTS II do Algarve não deverão incluir investimentos localizados noutras NUTS II";
				String aviso_n_pode_lisboa = "Nos termos do Aviso de Abertura, o projecto não dever\u00e1 incluir investimentos localizados na Região NUTS II de Lisboa";
				
				if (aviso[1].equals("12")) { // investimento em Lisboa (105) ou Algarve (103) não deve coexistir com outras NUTS II
					if ((_lib.to_double(CBData.nuts_ii_105) > 0 && _lib.to_double(CBData.nuts_ii_105) != 100) ||
							(_lib.to_double(CBData.nuts_ii_103) > 0 && _lib.to_double(CBData.nuts_ii_103) != 100)){
						err_list.add_msg(new CHValid_Msg("concelho", 'W', aviso_n_deve_lx_alg));
					}
				}

			// Applies when the table has rows and reg_especial is "1". The eligible total read
			// from DadosProjecto, which includes personnel costs, must reach 15000000.
			if (!isEmpty() && ((String)CParseConfig.hconfig.get("reg_especial")).equals("1")) { // Região Especial - 15 Milhões
				if (_lib.to_double(CBData.DadosProjecto.getByName("elegivel").v) < 15000000) {
					err_list.add_msg(new CHValid_Msg("investimento","O total do investimento elegível deve corresponder a uma despesa mínima de 15 milhões de euros"));
				}
			}
			return(err_list);
		}
}
