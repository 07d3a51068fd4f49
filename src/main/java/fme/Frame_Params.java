/*
 * Builds the Swing page for the phase/competition parameters. It has three stacked panels: a
 * header filled from CParseConfig.hconfig, a parameter panel, and a justification panel with a
 * label over a scrolled text area. Components are created lazily by their getters, and the
 * constructor builds all three panels through getJContentPane. set_params may later append text
 * read from a resource to the justification label and stretch that panel, and getSize reports the
 * extra height. Clearing and validating go to CBData.Params, while printing goes through a CHPrint
 * handler that print_page creates and print() then reuses.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.print.PageFormat;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class Frame_Params extends JInternalFrame implements Pagina_Base{
	private static final long serialVersionUID = 1L;

	/**
	 * Created anew by every print_page call and used by print(), so print() needs print_page to
	 * have run first, or this is still null.
	 */
	CHPrint print_handler;
	private JPanel jContentPane = null;
	private JLabel jLabel_Params = null;
	private JPanel jPanel_Inicio = null;
	private JLabel jLabel_QREN = null;
	private JLabel jLabel_UE = null;
	private JLabel jLabel_Fase = null;
	private JLabel jLabel_Aviso = null;
	private JLabel jLabel_Sistema = null;
	private JLabel jLabel_Modalidade = null;
	private JPanel jPanel_Params = null;
	private JTable_Tip jTable_Financ = null;
	private JPanel jPanel_Fundam = null;
	private JLabel jLabel_Fundam = null;
	private JScrollPane jScrollPane_Fundam = null;
	private JTextArea jTextArea_Fundam = null;
	private JComboBox jComboBox_Sistema = null;
	private JLabel jLabel_RegEspecial = null;
	private JCheckBox jCheckBox_RegEspecial_Sim = null;
	private JCheckBox jCheckBox_RegEspecial_Nao = null;
	/**
	 * Never added to a panel, only to the button group, so selecting it deselects the visible
	 * "Sim"/"Não" boxes. That is how the group can show no choice, since a ButtonGroup cannot
	 * otherwise be emptied.
	 */
	public  JCheckBox jCheckBox_RegEspecial_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_RegEspecial = null;
	private JLabel jLabel_EnqEstrategias = null;
	private JCheckBox jCheckBox_EnqEstrategias_Sim = null;
	private JCheckBox jCheckBox_EnqEstrategias_Nao = null;
	private JCheckBox jCheckBox_EnqEstrategias_MobiE=null;
	/**
	 * Same role as jCheckBox_RegEspecial_Clear, for the allocation group of Geral, EEC and Mobi-e.
	 */
	public  JCheckBox jCheckBox_EnqEstrategias_Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_EnqEstrategias = null;
	private JLabel jLabel_Qual = null;
	private SteppedComboBox jComboBox_Estrategia = null;
	private JTextField jTextField_AnoCand = null;
	private JLabel jLabel_AnoCand = null;
	public  JLabel jLabel_notaEEC = null;
	
	String tag = "";
	/**
	 * Extra height taken from the ALTURA parameter, kept as h for getSize; both stay 0 until
	 * set_params receives ALTURA.
	 */
	private int altura = 0;
	private int h = 0;
	
	public Frame_Params() {
		initialize();
	}

	
	/**
	 * Reports a computed size rather than the 670x1000 set in initialize, so callers see 630 by
	 * 735 plus the extra height, e.g. ALTURA "40" gives 630x775. The 735 is the justification
	 * panel's bottom edge (415+310) plus a 10 px margin.
	 */
	public Dimension getSize() {
		return new Dimension(630,735+h);
	}

	/**
	 * Both keys are optional. REQUISITOS names a resource that must exist on this class's path,
	 * and ALTURA must parse as an int or parseInt throws NumberFormatException.
	 */
	public void set_params( String _tag, HashMap params ) {
		tag = _tag;
		if( params.get("REQUISITOS") != null ) {
			String s = "";
			String filename = (String)params.get("REQUISITOS");
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader( getClass().getResourceAsStream( filename ) ));
				String line = in.readLine();
				while ( line != null ) {
					// readLine drops line terminators, so the lines are joined with nothing
					// between them and the resource has to be HTML to keep its layout.
					s += line;
					line = in.readLine();
				}
			} catch( IOException e1 ) {
				// On a read error the message is shown, and the label is still rebuilt with
				// whatever lines were read before it.
				JOptionPane.showMessageDialog( null, e1.getMessage() );
			}
			// JLabel renders HTML only when the text starts with <html>, so both pieces lose their
			// wrappers and are rewrapped once into a single document. A second call with
			// REQUISITOS would wrap the already extended text again.
			String texto = jLabel_Fundam.getText();
			texto = texto.replace("<html>","");
			texto = texto.replace("</html>","");
			texto = "<strong>"+texto+", nomeadamente:</strong><br>";
			s = s.replace("<html>","");
			s = s.replace("</html>","");
			jLabel_Fundam.setText( "<html>"+texto+s+"</html>" );
			jLabel_Fundam.setFont( fmeFrame.letra );
		}
		if( params.get("ALTURA") != null ) {
			// extra height for the label: grow label and panel, push the text area down
			altura = Integer.parseInt( (String)params.get("ALTURA"));

			// Label and panel grow by the same amount and the scroll pane moves down by it, so the
			// text area stays just under the label and inside the panel. With altura 40: label
			// height 27→67, panel 310→350, scroll pane y 36→76.
			Rectangle r = jLabel_Fundam.getBounds();
			r.height += altura;
			jLabel_Fundam.setBounds( r );
			
			r = getJPanel_Fundam().getBounds();
			r.height += altura;
			getJPanel_Fundam().setBounds(r);
			
			r = getJScrollPane_Fundam().getBounds();
			r.y += altura;
			getJScrollPane_Fundam().setBounds( r );
			// Bounds are changed relative to their current values, so repeated calls add up for
			// the components, while h is replaced rather than added to.
			h = altura;
			// Resizes the frame to the size getSize now reports, including the new h.
			setSize( getSize() );
			setPreferredSize( getSize() );
		}
	}

	private void initialize() {
		setSize(670, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// All children are placed with setBounds under a null layout, so every position and size
		// in this class is absolute pixels.
		getContentPane().setLayout( null );
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
	}


	/**
	 * Stacks the three panels at y 10 (height 245), y 265 (height 140) and y 415 (height 310),
	 * leaving 10 px between them. set_params relies on the last panel's bounds.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_Params = new JLabel();
			jLabel_Params.setBounds(new Rectangle(15, 10, 640, 31));
			jLabel_Params.setText("   ENQUADRAMENTO NA FASE/CONCURSO");
			jLabel_Params.setFont(fmeFrame.letra_titulo);
			jLabel_Params.setBorder(BorderFactory.createEtchedBorder());
			
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(getJPanel_Inicio(), null);
			jContentPane.add(getJPanel_Params(), null);
			jContentPane.add(getJPanel_Fundam(), null);
		}
		return jContentPane;
	}


	private JPanel getJPanel_Inicio() {
		if (jPanel_Inicio == null) {
			jLabel_QREN = new JLabel();
			jLabel_QREN.setIcon(fmeFrame.logoAcerca);
			jLabel_QREN.setBounds(new Rectangle(211, 6, 127, 57));
			
			jLabel_UE = new JLabel();
			jLabel_UE.setIcon(fmeFrame.logoUE);
			jLabel_UE.setBounds(new Rectangle(14, 6, 195, 53));
			
			jLabel_Fase = new JLabel();
			jLabel_Fase.setBounds(new Rectangle(15, 78, 610, 39));
			jLabel_Fase.setHorizontalAlignment(SwingConstants.CENTER);
			// The aviso value must contain an underscore, and the two parts are printed in reverse
			// order, e.g. "2011_d1" gives "= Aviso d1/SI/2011 =". Each hconfig key read in this
			// class must be present, since the result is used for a call without a null check.
			String[] aviso = ((String)CParseConfig.hconfig.get("aviso")).split("_");
			jLabel_Fase.setText( "= Aviso "+aviso[1]+"/SI/"+aviso[0]+" =");
			// The text is cleared afterwards when reg_especial is "1" or aviso is "2008_i2", so
			// the split above still has to succeed in those cases.
			if( ((String)CParseConfig.hconfig.get("reg_especial")).equals("1") ) {
				jLabel_Fase.setText("");
			}
			if( ((String)CParseConfig.hconfig.get("aviso")).equals("2008_i2") ) {
				jLabel_Fase.setText("");
			}
			jLabel_Fase.setFont( fmeFrame.letra_bold );
			
			jLabel_Aviso = new JLabel();
			jLabel_Aviso.setBounds(new Rectangle(15, 154, 610, 55));
			jLabel_Aviso.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Aviso.setText("<html><div style='text-align:center'>" + (String)CParseConfig.hconfig.get("aviso_d") + "</div></html>");
			jLabel_Aviso.setFont( fmeFrame.letra_titulo3 );
			
			jLabel_Sistema = new JLabel();
			// Creation order differs from screen order: top to bottom they are Fase (78), Sistema
			// (116), Aviso (154) and Modalidade (209).
			jLabel_Sistema.setBounds(new Rectangle(15, 116, 610, 39));
			jLabel_Sistema.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Sistema.setText( (String)CParseConfig.hconfig.get("sistema") );
			jLabel_Sistema.setFont( fmeFrame.letra_titulo1 );
			
			jLabel_Modalidade = new JLabel();
			jLabel_Modalidade.setBounds(new Rectangle(15, 209, 610, 22));
			jLabel_Modalidade.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Modalidade.setText( (String)CParseConfig.hconfig.get("modalidade") );
			jLabel_Modalidade.setFont( fmeFrame.letra_titulo2 );

			jPanel_Inicio = new JPanel();
			jPanel_Inicio.setBounds(new Rectangle(15, 10, 640, 245));
			jPanel_Inicio.setLayout(null);
			jPanel_Inicio.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Inicio.add(jLabel_QREN, null);
			jPanel_Inicio.add(jLabel_UE, null);
			jPanel_Inicio.add(jLabel_Fase, null);
			jPanel_Inicio.add(jLabel_Aviso, null);
			jPanel_Inicio.add(jLabel_Sistema, null);
			jPanel_Inicio.add(jLabel_Modalidade, null);
		}
		return jPanel_Inicio;
	}


	private JPanel getJPanel_Params() {
		if(jPanel_Params == null) {
			jLabel_AnoCand = new JLabel();
			jLabel_AnoCand.setBounds(new Rectangle(20, 20, 105, 18));
			jLabel_AnoCand.setText("Ano de Referência");
			jLabel_AnoCand.setFont( fmeFrame.letra );
			
			jLabel_RegEspecial = new JLabel();
			jLabel_RegEspecial.setBounds(new Rectangle(20, 50, 143, 18));
			jLabel_RegEspecial.setText("Projecto de Regime Especial");
			jLabel_RegEspecial.setFont( fmeFrame.letra );
			jLabel_RegEspecial.setForeground(fmeFrame.color_2);

			jLabel_EnqEstrategias = new JLabel();
			jLabel_EnqEstrategias.setBounds(new Rectangle(20, 80, 108, 18));
			jLabel_EnqEstrategias.setText("Dotação Orçamental");
			jLabel_EnqEstrategias.setFont( fmeFrame.letra );
			
			jLabel_Qual = new JLabel();
			jLabel_Qual.setBounds(new Rectangle(252, 80, 52, 18));
			jLabel_Qual.setText("Qual?");
			jLabel_Qual.setFont( fmeFrame.letra );
			jLabel_Qual.setHorizontalAlignment(SwingConstants.RIGHT);
			// When ef_colectiva is "0", these labels take color_2, and the EEC, Geral and strategy
			// controls are disabled in their getters.
			if( ((String)CParseConfig.hconfig.get("ef_colectiva")).equals("0") ) {
				jLabel_EnqEstrategias.setForeground(fmeFrame.color_2);
				jLabel_Qual.setForeground(fmeFrame.color_2);
			}
			
			jLabel_notaEEC = new JLabel();
			jLabel_notaEEC.setBounds(new Rectangle(218, 100, 418, 26));
			jLabel_notaEEC.setText("<html>Ter em atenção que se o projecto não cumprir os requisitos necessários ao enquadramento numa EEC, o projecto não pode ser transferido para a dotação orçamental Geral</html>"); 
			jLabel_notaEEC.setFont( fmeFrame.letra_pequena ); 
			// Starts hidden; it is public so other code can show it, and clear_page hides it
			// again.
			jLabel_notaEEC.setVisible(false);
			// For ef_colectiva "3", which also shows the Mobi-e box, a longer note needs a taller
			// label (36 instead of 26 px).
			if( ((String)CParseConfig.hconfig.get("ef_colectiva")).equals("3") ) { 
				jLabel_notaEEC.setBounds(new Rectangle(218, 100, 418, 36));
				jLabel_notaEEC.setText("<html>Ter em atenção que, com excepção do PO Algarve, se o projecto não cumprir os requisitos necessários ao enquadramento numa EEC ou no Programa Mobi-e seleccionado, o projecto não pode ser transferido para outra dotação orçamental</html>"); 
			} 

			jPanel_Params = new JPanel();
			jPanel_Params.setLayout(null);
			jPanel_Params.setBounds(new Rectangle(15, 265, 640, 140));
			jPanel_Params.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Params.add(jLabel_AnoCand, null);
			jPanel_Params.add(getJTextField_AnoCand(), null);
			jPanel_Params.add( jLabel_RegEspecial );
			jPanel_Params.add(getJCheckBox_RegEspecial_Sim(), null);
			jPanel_Params.add(getJCheckBox_RegEspecial_Nao(), null);
			// Must come after the checkboxes are added, because the group methods read the fields
			// directly instead of calling the getters.
			getJButtonGroup_RegEspecial();
			jPanel_Params.add( jLabel_EnqEstrategias );
			jPanel_Params.add(getJCheckBox_EnqEstrategias_Sim(), null);
			jPanel_Params.add(getJCheckBox_EnqEstrategias_Nao(), null);
			jPanel_Params.add(getJCheckBox_EnqEstrategias_MobiE(), null);
			getJButtonGroup_EnqEstrategias();
			jPanel_Params.add( jLabel_Qual );
			jPanel_Params.add( getJComboBox_Estrategia(), null );
			jPanel_Params.add( jLabel_notaEEC );
		}
		return jPanel_Params;
	}


	/**
	 * Always disabled, so the user cannot change it here. It starts selected only when
	 * reg_especial is "1", and otherwise only outside code can change it through this public
	 * getter.
	 */
	public JCheckBox getJCheckBox_RegEspecial_Sim() {
		if( jCheckBox_RegEspecial_Sim == null ) {
			jCheckBox_RegEspecial_Sim = new JCheckBox();
			jCheckBox_RegEspecial_Sim.setBounds(new Rectangle(170, 50, 48, 19));
			jCheckBox_RegEspecial_Sim.setText("Sim");
			jCheckBox_RegEspecial_Sim.setFont( fmeFrame.letra );
			jCheckBox_RegEspecial_Sim.setEnabled(false);
			if( ((String)CParseConfig.hconfig.get("reg_especial")).equals("1") )
				jCheckBox_RegEspecial_Sim.setSelected(true);
		}
		return jCheckBox_RegEspecial_Sim;
	}


	public JCheckBox getJCheckBox_RegEspecial_Nao() {
		if(jCheckBox_RegEspecial_Nao == null) {
			jCheckBox_RegEspecial_Nao = new JCheckBox();
			jCheckBox_RegEspecial_Nao.setBounds(new Rectangle(224, 50, 48, 19));
			jCheckBox_RegEspecial_Nao.setText("Não");
			jCheckBox_RegEspecial_Nao.setFont( fmeFrame.letra );
			// Disabled like "Sim" and never preselected here.
			jCheckBox_RegEspecial_Nao.setEnabled(false);

		}
		return jCheckBox_RegEspecial_Nao;
	}
	private ButtonGroup getJButtonGroup_RegEspecial() {
		if(jButtonGroup_RegEspecial == null) {
			jButtonGroup_RegEspecial = new ButtonGroup();
			jButtonGroup_RegEspecial.add(jCheckBox_RegEspecial_Sim);
			jButtonGroup_RegEspecial.add(jCheckBox_RegEspecial_Nao);
			jButtonGroup_RegEspecial.add(jCheckBox_RegEspecial_Clear);
		}
		return jButtonGroup_RegEspecial;
	}	

	public JCheckBox getJCheckBox_EnqEstrategias_Sim() {
		if( jCheckBox_EnqEstrategias_Sim == null ) {
			jCheckBox_EnqEstrategias_Sim = new JCheckBox();
			jCheckBox_EnqEstrategias_Sim.setBounds(new Rectangle(197, 80, 54, 19));
			jCheckBox_EnqEstrategias_Sim.setText("EEC");
			jCheckBox_EnqEstrategias_Sim.setFont( fmeFrame.letra );
			if( ((String)CParseConfig.hconfig.get("ef_colectiva")).equals("0") )
				jCheckBox_EnqEstrategias_Sim.setEnabled(false);
			// Each allocation box runs the online validation of the "ef_colectiva" entry when
			// clicked, and any exception it throws is swallowed so a click never raises an error.
			jCheckBox_EnqEstrategias_Sim.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        CBData.Params.getByName( "ef_colectiva" ).vldOnline();
                    } catch(Exception e1) {}
                    }
			});
		}
		return jCheckBox_EnqEstrategias_Sim;
	}
	public JCheckBox getJCheckBox_EnqEstrategias_Nao() {
		if( jCheckBox_EnqEstrategias_Nao == null ) {
			jCheckBox_EnqEstrategias_Nao = new JCheckBox();
			// Placed at x 137, left of "EEC" at 197, so "Geral" is the first choice shown on
			// screen.
			jCheckBox_EnqEstrategias_Nao.setBounds(new Rectangle(137, 80, 60, 19));
			jCheckBox_EnqEstrategias_Nao.setText("Geral");
			jCheckBox_EnqEstrategias_Nao.setFont( fmeFrame.letra );
			if( ((String)CParseConfig.hconfig.get("ef_colectiva")).equals("0") )
				jCheckBox_EnqEstrategias_Nao.setEnabled(false);
			jCheckBox_EnqEstrategias_Nao.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        CBData.Params.getByName( "ef_colectiva" ).vldOnline();
                    } catch(Exception e1) {}
                    }
			});
		}
		return jCheckBox_EnqEstrategias_Nao;
	}
	public JCheckBox getJCheckBox_EnqEstrategias_MobiE() {
		if(jCheckBox_EnqEstrategias_MobiE == null) {
			jCheckBox_EnqEstrategias_MobiE = new JCheckBox();
			// Sits under "Geral" and is visible only when ef_colectiva is "3". Even when hidden it
			// stays in the group, so selecting another box still deselects it.
			jCheckBox_EnqEstrategias_MobiE.setBounds(new Rectangle(137, 103, 60, 19));
			jCheckBox_EnqEstrategias_MobiE.setText("Mobi-e");
			jCheckBox_EnqEstrategias_MobiE.setFont( fmeFrame.letra );
			if( ! ((String)CParseConfig.hconfig.get("ef_colectiva")).equals("3") )
				jCheckBox_EnqEstrategias_MobiE.setVisible(false);
			
			jCheckBox_EnqEstrategias_MobiE.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        CBData.Params.getByName( "ef_colectiva" ).vldOnline();
                    } catch(Exception e1) {}
                    }
			});
			
		}
		return jCheckBox_EnqEstrategias_MobiE;
	}

	private ButtonGroup getJButtonGroup_EnqEstrategias() {
		if( jButtonGroup_EnqEstrategias == null ) {
			jButtonGroup_EnqEstrategias = new ButtonGroup();
			jButtonGroup_EnqEstrategias.add(jCheckBox_EnqEstrategias_Sim);
			jButtonGroup_EnqEstrategias.add(jCheckBox_EnqEstrategias_Nao);
			jButtonGroup_EnqEstrategias.add(jCheckBox_EnqEstrategias_MobiE);
			jButtonGroup_EnqEstrategias.add(jCheckBox_EnqEstrategias_Clear);
		}
		return jButtonGroup_EnqEstrategias;
	}	


	/**
	 * The box is 310 px wide and its popup is set to 350 px. No items are added here, and it is
	 * disabled when ef_colectiva is "0".
	 */
	public SteppedComboBox getJComboBox_Estrategia() {
		if( jComboBox_Estrategia == null ) {
			jComboBox_Estrategia = new SteppedComboBox();
			jComboBox_Estrategia.setBounds(new Rectangle(310, 80, 310, 18));
			jComboBox_Estrategia.setBorder(BorderFactory.createLineBorder(Color.black));
			jComboBox_Estrategia.setBackground(Color.WHITE);
			jComboBox_Estrategia.setFont( fmeFrame.letra );
			jComboBox_Estrategia.setPopupWidth( 350 );
			if( ((String)CParseConfig.hconfig.get("ef_colectiva")).equals("0") )
				jComboBox_Estrategia.setEnabled(false);
		}
		return jComboBox_Estrategia;
	}

	/**
	 * Fixed 18 px rows, no automatic column resizing and single-row selection. Nothing in this
	 * class places the table on a panel.
	 */
	public JTable getJTable_Financ() {
		if( jTable_Financ == null ) {
			jTable_Financ = new JTable_Tip( 30 );
			jTable_Financ.setRowHeight(18);
			jTable_Financ.setFont(fmeFrame.letra);
			jTable_Financ.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable_Financ.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return jTable_Financ;
	}


	private JPanel getJPanel_Fundam() {
		if(jPanel_Fundam == null) {
			// Trace: reg_especial "0" and aviso not "2011_d1" gives "no Aviso de Abertura", any
			// other case "no Sistema de Incentivos". A non-"0" ef_colectiva appends the strategy
			// clause, and "3" also adds the Mobi-e programme to it.
			String s = "Fundamentação do enquadramento";
			if( ((String)CParseConfig.hconfig.get("reg_especial")).equals("0") && 
			   !((String)CParseConfig.hconfig.get("aviso")).equals("2011_d1") )
				s += " no Aviso de Abertura";
			else
				s += " no Sistema de Incentivos";
			if( !((String)CParseConfig.hconfig.get("ef_colectiva")).equals("0") ) {
				s += " e, quando aplicável,";
				if( ((String)CParseConfig.hconfig.get("ef_colectiva")).equals("3") )
					s += " no Programa Mobi-e ou ";
				s += "na Estratégia de Eficiência Colectiva seleccionada";
			}
			jLabel_Fundam = new JLabel();
			jLabel_Fundam.setBounds(new Rectangle(14, 8, 609, 27));
			jLabel_Fundam.setText("<html>"+s+"</html>");
			jLabel_Fundam.setFont( fmeFrame.letra_bold );
			// Top alignment keeps the first line in place when set_params makes the label taller.
			jLabel_Fundam.setVerticalAlignment(SwingConstants.TOP);

			jPanel_Fundam = new JPanel();
			jPanel_Fundam.setLayout(null);
			jPanel_Fundam.setBounds(new Rectangle(15, 415, 640, 310));
			jPanel_Fundam.setBorder(BorderFactory.createEtchedBorder());
			// Gives the panel a name that code can find it by through getName.
			jPanel_Fundam.setName("cond_eleg_texto");
			jPanel_Fundam.add(jLabel_Fundam, null);
			jPanel_Fundam.add(getJScrollPane_Fundam(), null);
		}
		return jPanel_Fundam;
	}
	
	
	public JScrollPane getJScrollPane_Fundam() {
		if( jScrollPane_Fundam == null ) {
			jScrollPane_Fundam = new JScrollPane();
			// Under the null layout these bounds decide the placement; the preferred size does
			// not. set_params later shifts y.
			jScrollPane_Fundam.setBounds(new Rectangle(15, 36, 606, 255));
			jScrollPane_Fundam.setPreferredSize( new Dimension( 250, 250 ) );
			jScrollPane_Fundam.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Fundam.setBorder(BorderFactory.createLineBorder(Color.black));
			jScrollPane_Fundam.setViewportView( getJTextArea_Fundam() );
		}
		return jScrollPane_Fundam;
	}
	

	public JTextArea getJTextArea_Fundam() {
		if( jTextArea_Fundam == null ) {
			jTextArea_Fundam = new JTextArea();
			jTextArea_Fundam.setFont( fmeFrame.letra );
			// Wraps at word boundaries, so the viewport never needs a horizontal scroll bar for
			// long lines.
			jTextArea_Fundam.setLineWrap(true);
			jTextArea_Fundam.setWrapStyleWord(true);
			jTextArea_Fundam.setMargin(new Insets(5, 5, 5, 5));
		}
		return jTextArea_Fundam;
	}


	public JTextField getJTextField_AnoCand() {
		if( jTextField_AnoCand == null ) {
			jTextField_AnoCand = new JTextField();
			jTextField_AnoCand.setBounds(new Rectangle(174, 20, 42, 18));
			// Not editable, so the year can only be set by code, but the field can still take
			// focus, which runs the listener below.
			jTextField_AnoCand.setEditable(false);
			jTextField_AnoCand.setHorizontalAlignment(SwingConstants.CENTER);
			jTextField_AnoCand.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_AnoCand.setFont( fmeFrame.letra );
			jTextField_AnoCand.addFocusListener(new FocusAdapter() {
				public void focusGained( FocusEvent e ) {
					// Sets a static flag on CBRegisto_Params each time the field gains focus.
					CBRegisto_Params.mostra = 1;
				}
			});
		}
		return jTextField_AnoCand;
	}

	public void print_page() {
		// The caption for this page's tag supplies both the header title and the footer page
		// through _lib.
		String caption = fmeFrame.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales the print to 5% wider than the header panel, i.e. 1.05 × 640 = 672.
		print_handler.scaleToWidth( (int)(1.05*jPanel_Inicio.getWidth()) );
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeFrame.title;
		print_handler.footer_pag    = _lib.get_pagina(caption);
		// The footer also carries the value of the "nome" entry in CBData.Promotor at the time of
		// printing.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		
		print_handler.print_page();
		
	}

	/**
	 * Printing callback that forwards to the handler from the last print_page call.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}



	public void clear_page() {
		// Clear runs before init, and the note is hidden in between, since clearing the data does
		// not change this label.
		CBData.Params.Clear();
		jLabel_notaEEC.setVisible(false);
		CBData.Params.init();
	}


	public CHValid_Grp validar_pg() {
		// The result group is named with the page caption, and the results of validar_1 and
		// validar_2 (both called with null) are added in that order.
		CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption(tag) );
		grp.add_grp(CBData.Params.validar_1(null));
		grp.add_grp(CBData.Params.validar_2(null));
		return grp;
	}
}
