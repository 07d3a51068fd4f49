/*
 * Binds the Params page's year field, budget option group, strategy combo and justification text
 * area to named fields, and validates them in two groups. The constructor looks up the page,
 * registers the fields, enables the file and action menus, and loads the allowed year range from
 * configuration into CFType_AnoCand. init sets the year from configuration or from the current
 * date and then calls on_update. on_update passes each year change to every object registered
 * through bind_ano_cand_update, and shows or hides a note label for the budget option. on_xml adds
 * a description element for the chosen strategy code.
 */
package fme;

import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

class CBRegisto_Params extends CBRegisto {
    /**
     * While this is 1, the next non-empty year update made outside XML reading resets it to 0, so
     * the warning in on_update appears at most once each time it is set.
     */
    static int mostra = 0;
    Frame_Params P;
    @Override
    public String getPagina(){
        return "Params";
    }
    CBRegisto_Params(){
        tag = "Parametros";
        P = (Frame_Params)fmeFrame.Paginas.getPage("Params");
        // Without the page, construction stops here: no fields are registered, started stays unset
        // and the menus are left as they were.
        if ( P == null ) return;
        started = true;

        Campos.add(new CHCampo_Text("ano_cand", P.getJTextField_AnoCand(), CFLib.VLD_ANO_CAND, this));

        // These are the option values that validar_1 and on_update test for: "1" and "3" both need
        // a strategy, and "0" must have none.
        String opt_v[] = { "1", "0", "3" };
        CHCampo_Opt opt_g_1 = new CHCampo_Opt( "ef_colectiva", opt_v, this );
        opt_g_1.addComponent( P.getJCheckBox_EnqEstrategias_Sim() );
        opt_g_1.addComponent( P.getJCheckBox_EnqEstrategias_Nao() );
        opt_g_1.addComponent( P.getJCheckBox_EnqEstrategias_MobiE() );
        opt_g_1.dummy = P.jCheckBox_EnqEstrategias_Clear;
        Campos.add( opt_g_1 );
        
        Campos.add(new CHCampo_Combo("eec", "EEC", P.getJComboBox_Estrategia(), this));
        
        Campos.add(new CHCampo_TextArea("fundamento", P.getJTextArea_Fundam(), this));

        fmeFrame.jMenuFile_Imprimir.setEnabled(true);
        fmeFrame.jMenuAccoes_ValidarPagina.setEnabled(true);
        fmeFrame.jMenuAccoes_Validar.setEnabled(true);
        fmeFrame.jMenuAccoes_Limpar.setEnabled(true);
        fmeFrame.jMenuAccoes_Enviar.setEnabled(true);
        
        fmeFrame.jMenuFile_Save.setEnabled(true);
        fmeFrame.jMenuFile_SaveAs.setEnabled(true);
        
        // The configured bounds replace the range that validar_1 checks; a non-numeric entry makes
        // Integer.parseInt throw NumberFormatException.
        if ( CParseConfig.hconfig.get("ano_cand_inicial") != null ) {
        	CFType_AnoCand.ano_inicial = Integer.parseInt(CParseConfig.hconfig.get("ano_cand_inicial").toString());
        }
        if ( CParseConfig.hconfig.get("ano_cand_final") != null ) {
        	CFType_AnoCand.ano_final = Integer.parseInt(CParseConfig.hconfig.get("ano_cand_final").toString());
        }
    }

    CHValid_Grp validar_1( CHValid_Grp err_list ){
        if ( err_list == null )
            err_list = new CHValid_Grp( this, "Enquadramento no Aviso de Abertura" );
        // extract() copies the current widget values into the fields, so the checks below see what
        // is on screen.
        extract();

        if ( getByName("ano_cand").isEmpty() )
            err_list.add_msg( new CHValid_Msg( "ano_cand", "Ano de Referência - %o" ) );
        else{
            int ano = Integer.parseInt(getByName("ano_cand").v);
            // Both bounds are inclusive: with a range of 2014 to 2020, 2020 passes and 2021 is
            // reported as invalid.
            if ( ano < CFType_AnoCand.ano_inicial || ano > CFType_AnoCand.ano_final )
                err_list.add_msg( new CHValid_Msg( "ano_cand", "Ano de Referência inválido" ) );
        }
        
        // The whole budget block is skipped when the configured ef_colectiva is "0"; the key must
        // exist in the configuration.
        if ( !((String)CParseConfig.hconfig.get("ef_colectiva")).equals("0") ) {
            // Only the first matching branch reports. An empty option is reported as missing;
            // otherwise the strategy must be filled for "1" and "3" and left empty for "0".
            if ( getByName("ef_colectiva").isEmpty() )
                err_list.add_msg( new CHValid_Msg( "ef_colectiva", "Dotação Orçamental - %o" ) );
            else if ( getByName("ef_colectiva").v.equals("1") && getByName("eec").isEmpty() ) {
                    err_list.add_msg( new CHValid_Msg( "ef_colectiva_txt", 
                            "Dotação Orçamental: EEC / Qual? - %o" ) );
            }
            else if ( getByName("ef_colectiva").v.equals("3") && getByName("eec").isEmpty() )
                err_list.add_msg( new CHValid_Msg( "ef_colectiva_txt", "Dotação Orçamental: Mobi-e / Qual? - %o" ) );
            else if ( getByName("ef_colectiva").v.equals("0") && !getByName("eec").isEmpty() )
                err_list.add_msg( new CHValid_Msg( "ef_colectiva_txt", 
                        "Dotação Orçamental: Geral / Qual? - Neste Caso Não Preenche" ) );
        }
        
        return err_list;
    }
    
    CHValid_Grp validar_2( CHValid_Grp err_list ){
        if ( err_list == null )
            err_list = new CHValid_Grp( this, "Fundamentação do enquadramento..." );
        extract();
        if ( getByName("fundamento").isEmpty() )
            err_list.add_msg( new CHValid_Msg( "fundamento", "%o" ) );
        String erro = "Texto demasiado extenso. Por favor, abrevie até 32000 caracteres.";
        // The length check runs only on non-empty text, so one field gets at most one of the two
        // messages: missing or too long.
        if ( !getByName("fundamento").isEmpty() && getByName("fundamento").v.length() > 32000 )
        	err_list.add_msg( new CHValid_Msg( "fundamento", erro ) );
        return err_list;                
    }
         
    void init(){
        Date d = new Date();
        // Date.getYear counts years from 1900, so a result of 124 becomes 2024.
        int ano = d.getYear() + 1900;
        // A configured year is used as given; only the current-year fallback makes the text field
        // editable.
        if ( CParseConfig.hconfig.get("ano_cand") != null ) {
        	getByName("ano_cand").setStringValue(CParseConfig.hconfig.get("ano_cand").toString());
        }        
        else { 
        	getByName("ano_cand").setStringValue( ano + "" );
        	P.getJTextField_AnoCand().setEditable(true);
        }
        on_update("ano_cand");
    }
    
    @Override
    void on_update( String tag ){
        if ( tag.equals("ano_cand") ){ 
            // The warning is skipped while XML is being read and whenever the configuration fixes
            // the year, although mostra is still reset to 0 in the second case.
            if ( mostra == 1 && ! CBData.reading_xml )
                if ( ! getByName(tag).v.equals("") ) { 
                    mostra = 0;
                    String s = "Este Ano serve de referência para todos os quadros indexados a anos!\n";
                    s += "P.f. verifique a correspondência entre os anos das colunas e os dados preenchidos!";
                    if ( CParseConfig.hconfig.get("ano_cand") == null ) JOptionPane.showMessageDialog(null, s, "Aviso", JOptionPane.WARNING_MESSAGE);
                }
                
            // Registered objects are told in the order they were bound, even during XML reading;
            // an object bound twice is told twice.
            for (int i=0; i<ano_cand_updates.size(); i++ ){
                CBData_Comum c = ano_cand_updates.elementAt(i);
                c.on_external_update(tag);
            }
        }
        if ( tag.equals("ef_colectiva") ){
            String v = getByName(tag).v;
            // The note label is visible only for options "1" and "3".
            P.jLabel_notaEEC.setVisible(v.equals("1") || v.equals("3"));
        }            
    }
    
    void after_open(){
        // Replays the option update so that the note label matches the value just loaded.
        on_update("ef_colectiva");
    }

    @Override
    String on_xml( String tag ){
        String s = "";
        // For eec the code is written as its description, taken from CTabelas.EEC, or as an empty
        // eec_d element when no code is chosen; every other tag adds nothing.
        if ( tag.equals("eec") ){
            String c = getByName(tag).getStringValue();
            if ( c.length() == 0 )
                s += "<eec_d/>\n";
            else
                s += _lib.xml_encode( "eec_d", CTabelas.EEC.getDesign(c) );
        }
        return s;
    }
    
    Vector<CBData_Comum> ano_cand_updates = new Vector<CBData_Comum>();
    void bind_ano_cand_update( CBData_Comum d ){
        ano_cand_updates.add( d );
    }

}
