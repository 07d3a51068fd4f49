/*
 * Defines the depreciation table on the Amortizacoes page, with eight columns, a two-row grouped
 * header and relative column widths. Editing classe fills classe_d with a description looked up
 * from CTabelas.TipoDesp, and that description is written to XML next to classe. validar first
 * calls QInv.preenche_amortizacoes to refresh the rows from the investment table. It then checks
 * each row for missing values, for a start date earlier than the matching investment calendar
 * entry, for an end date after the project end, and for a start date after the row's own end date.
 */
package fme;

import java.util.Date;

class CBTabela_Amortizacoes extends CBTabela {
    @Override
    public String getPagina(){
        return "Amortizacoes";
    }
    
    /**
     * Field initializers run before the constructor body, so P is already set when the constructor
     * tests it; a missing page skips initialize entirely.
     */
    Frame_Amortizacoes P = (Frame_Amortizacoes)fmeFrame.Paginas.getPage("Amortizacoes");
    
    CBTabela_Amortizacoes(){
        if ( P == null ) return;
        initialize();
    }

    void initialize(){
        tag = "Amort";

        started = true;
        force_xml = true;
        
        cols = new CHTabColModel[8];

        cols[0] = new CHTabColModel( "n_ordem", "Nº", true, false, true, null ); 
        cols[1] = new CHTabColModel( "design", "Designação", true, false, true, null );
        cols[2] = new CHTabColModel( "classe", "Classificação das Despesas (id)", true, true, false, null );
        cols[3] = new CHTabColModel( "classe_d", "Classificação das Despesas", false, false, true, null );
        cols[4] = new CHTabColModel( "elegivel", "Elegível", true, false, true, CFLib.VLD_VALOR);
        cols[5] = new CHTabColModel( "tx_anual", "Taxa Anual de Amort.", true, true, true, CFLib.VLD_PERC_0);
        cols[6] = new CHTabColModel( "dt_inicio", "Período de Afectação / Início", true, true, true, CFLib.VLD_DATA );
        cols[7] = new CHTabColModel( "dt_fim", "Período de Afectação / Fim", true, true, true, CFLib.VLD_DATA );

        init_dados( 14 );
        
        init_handler( P.getJTable_Amortizacoes() );
        P.getJTable_Amortizacoes().addKeyListener(new TableKeyListener(this));
        handler.width = P.getJScrollPane_Amortizacoes().getWidth() - 2;

        ui = new GroupableTableHeaderUI();
        ui.setH( 2, P.getJTable_Amortizacoes() );
        // Single-cell titles span both header rows; Período de Afectação spans two columns in the
        // top row, above Início and Fim in the second row.
        ui.add_col( 0, 0, 1, 2, "<html><div style='text-align:center'>Nº<br>Doc.</div></html>" );     
        ui.add_col( 1, 0, 1, 2, "<html><div style='text-align:center'>Designação</div></html>" );     
        ui.add_col( 2, 0, 1, 2, "<html><div style='text-align:center'>Classificação<br>das Despesas</div></html>" );     
        ui.add_col( 3, 0, 1, 2, "<html><div style='text-align:center'>Elegível</div></html>" );     
        ui.add_col( 4, 0, 1, 2, "<html><div style='text-align:center'>Taxa<br>Anual de<br>Amort.</div></html>" );     
        ui.add_col( 5, 0, 2, 1, "<html><div style='text-align:center'>Período de Afectação</div></html>" );          
        ui.add_col( 5, 1, 1, 1, "<html><div style='text-align:center'>Início</div></html>" );     
        ui.add_col( 6, 1, 1, 1, "<html><div style='text-align:center'>Fim</div></html>" );
        P.getJTable_Amortizacoes().getTableHeader().setUI( ui );
        
        // The fractions add up to 0.975, and column 2 (classe) gets no width here.
        handler.set_col( 0, .07, "C" );
        handler.set_col( 1, .275, null );
        handler.set_col( 3, .18, null );
        handler.set_col( 4, .13, "R" );
        handler.set_col( 5, .10, "C" );
        handler.set_col( 6, .11, "C" );
        handler.set_col( 7, .11, "C" );
    }
 
    @Override
    void on_update( String colname, int nRow, String v ){
        if ( colname.equals("classe") ){
            String classe_d = "";
            // An empty classe clears the description instead of looking it up.
            if ( v.length() > 0 )
                classe_d = CTabelas.TipoDesp.lookup(0, v, 1);
            setColValue( "classe_d", nRow, classe_d );
        }
    }

    @Override
    String on_xml( String tag, int row, String v ){
        String s = "";
        // classe_d is emitted right after classe, using the value that on_update stored for that
        // row.
        if ( tag.equals("classe") )
            s += _lib.xml_encode("classe_d", getColValue("classe_d", row) );
        return s;
    }

    CHValid_Grp validar( CHValid_Grp err_list ){
        if ( err_list == null )
            err_list = new CHValid_Grp(this, "Investimentos sujeitos a Amortizações" );

        // Runs before the row loop, so the checks see the rows as refreshed from the investment
        // table.
        CBData.QInv.preenche_amortizacoes();

        // The result may be null; the end-date check below is then skipped.
        Date dt_fim = CFLib.VLD_DATA.parse_date( CBData.DadosProjecto.getByName("dt_fim").v);

        for (int i=0; i<dados.size(); i++ ){
            // The mask has one character per column; R marks columns 5 to 7 (tx_anual, dt_inicio,
            // dt_fim). A rate of 0 keeps only column 5's R, so rows without depreciation are not
            // asked for dates.
            String mask ="-----RRR";
            double tx_anual = _lib.to_double( getColValue( "tx_anual", i));
            if ( tx_anual == 0.0 )
                mask = "-----R--";
            TabError e[] = isIncompletAll( i, mask );
            for (int ii=0; e!= null && ii<e.length; ii++) 
                err_list.add_msg( new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));

            if ( ! getColValue("dt_inicio", i).equals("") ){
                // A negative result means no investment row has this n_ordem, and the calendar
                // comparison is skipped.
                int linha_n_doc = CBData.QInv.lookup("n_ordem", getColValue("n_ordem", i));
                if ( linha_n_doc >= 0 ){
                    String calend_qinv = CBData.QInv.getColValue("calendario", linha_n_doc);
                    // The first seven characters of the start date are compared as text with the
                    // investment row's calendario value; a result below 0 reports the start as too
                    // early.
                    String calend_amort = getColValue("dt_inicio", i).substring(0,7);
                    if ( calend_amort.compareTo(calend_qinv) < 0 )
                        err_list.add_msg( new CHValid_Msg("incomplet","Linha "+(i+1)+": Data de Início anterior à Calendarização no Quadro de Investimentos") );
                }
            }

            if ( ! getColValue("dt_fim", i).equals("") ){
                Date dt_fim_a = CFLib.VLD_DATA.parse_date( getColValue("dt_fim", i));
                if ( dt_fim != null && dt_fim_a.after(dt_fim))
                    err_list.add_msg( new CHValid_Msg("incomplet","Linha "+(i+1)+": Data de Fim posterior à Data de Fim do Projecto") );
            }
            if ( ! getColValue("dt_fim", i).equals("") && ! getColValue("dt_inicio", i).equals("") ){
                Date dt_ini_a = CFLib.VLD_DATA.parse_date( getColValue("dt_inicio", i));
                Date dt_fim_a = CFLib.VLD_DATA.parse_date( getColValue("dt_fim", i));
                // Date.after is strict, so a start date equal to the end date passes.
                if ( dt_ini_a.after(dt_fim_a))
                    err_list.add_msg( new CHValid_Msg("incomplet","Linha "+(i+1)+": Data de Início posterior à Data de Fim") );
            }
        }
        return err_list;
    }

    @Override
    void clearRow(int i){
        for (int j=0; j<cols.length;j++) {
            dados.elementAt(i)[j] = "";
            // Calling on_update for each blanked cell also resets classe_d through the classe
            // branch.
            on_update( cols[j].col_tag, i, "");
        }
    }

}
