/*
 * Form for a single list item, which App launches for a new item or an edit. onCreate wires the
 * views and sets the quantity to 1. With operation EDITAR it then fills the fields from the passed
 * ItemSeriable; otherwise it starts a blank one. Value and quantity edits recompute the shown
 * total, and a unit change reformats the quantity. Save writes the fields into item and returns it
 * as "data" with RESULT_OK, while Cancel returns RESULT_CANCELED.
 */
package com.evrelia.apilistadecompras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evrelia.desenv.data.ItemSeriable;
import com.evrelia.desenv.libs.Helpers;
import com.evrelia.desenv.libs.adapters.SpinnerListAdapter;

public class AppItem extends Activity implements View.OnClickListener {

    private EditText descricao;
    private SpinnerListAdapter adapter;
    private Spinner unidade;
    private CheckBox feito;
    private EditText valor;
    private EditText quantidade;
    private TextView total;
    private Button cancelar;
    private Button salvar;
    private ImageButton mais;
    private ImageButton menos;
    
    private ItemSeriable item;

    /**
     * Matches the operation App.appEdit sends. Any other value, including the 0 from App.appNew,
     * starts a blank item.
     */
    public final static int EDITAR = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_item);

        appItemLoaded();

		// Any exception while reading the extras is shown as a toast with its message, and the
		// form stays open.
		try {
			Bundle data = getIntent().getExtras();
			if (data.getInt("operation") == EDITAR) {
				item = (ItemSeriable) data.getSerializable("data");	
				appItemEdit();			
			}
			else {
				item = new ItemSeriable();
			}					
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"Desculpe, falha ao carregar a tela de edição" + e.getMessage(),Toast.LENGTH_LONG).show();
		}	
    }

    private void appItemEdit() {
		descricao.setText(item.getDescricao());	
		// A feito of 1 checks the box, and appItemSave writes 1 or 0 back.
		feito.setChecked(item.getFeito() == 1);
		// A value or quantity of 0 leaves its field as appItemLoaded set it: empty for value and
		// "1" for quantity.
		if(item.getValor() > 0d)
			valor.setText(String.valueOf(item.getValor()));
		
		if(item.getQuantidade() > 0d)
			quantidade.setText(String.valueOf(item.getQuantidade()));
		
		if(!item.getUnidade().equals(""))
		{
			unidade.setSelection(Helpers.Unidades.positionByDescricao(item.getUnidade()));
		}
		else {
			
			unidade.setSelection(Helpers.Unidades.positionByDescricao(item.getUnidade()));
		}
    }
    
    private void appItemLoaded() {
        salvar = findViewById(R.id.buttonSalvar);
        cancelar = findViewById(R.id.buttonCancelar);
        total = findViewById(R.id.textViewTotal);
        mais = findViewById(R.id.imageButtonMais);
    	menos = findViewById(R.id.imageButtonMenos);
    	adapter = new SpinnerListAdapter(getBaseContext(),
    			Helpers.Unidades.Items());
        
    	unidade = findViewById(R.id.spinnerUnidade);
    	unidade.setAdapter(adapter);
    	// A unit change reformats the quantity, because parseToFormatted picks its decimals by
    	// unit.
    	unidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
    		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    			updateValueQuantidade();
    		}  

    		public void onNothingSelected(AdapterView<?> parent) {  
    		}  
    	});
    	descricao = findViewById(R.id.editDescricao);

    	valor = findViewById(R.id.editValor);
    	// The total is recomputed when the value field gains focus and when it loses it.
    	valor.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateValueTotal();
			}
		});
    	
    	quantidade = findViewById(R.id.editQuantidade);
    	quantidade.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateValueQuantidade();
			}
		});
    	
    	
    	feito = findViewById(R.id.checkFeito);
    	
    	// The quantity starts at 1, so an edit with no stored quantity keeps 1. A quantity the user
    	// clears counts as 0 for the minus and plus buttons.
    	quantidade.setText("1");
    	
    	salvar.setOnClickListener(this);
    	cancelar.setOnClickListener(this);
    	mais.setOnClickListener(this);
    	menos.setOnClickListener(this);
    }
    
    /**
     * Rewrites the quantity with the selected unit's decimals, then refreshes the total.
     */
    private void updateValueQuantidade() {
		String qtd = quantidade.getText().toString();
		// an empty quantity cannot be parsed
		if(qtd.equals(""))
			return;

    	quantidade.setText(parseToFormatted(Double.parseDouble(qtd)));
    	updateValueTotal();
    }

    private void updateValueTotal() {

		String qtd = quantidade.getText().toString();
		String val = valor.getText().toString();
		
		// The total updates only when both fields hold text. Example: value 2.5 and quantity 4
		// give 10.0, shown with 2 decimals.
		if(!val.equals("") && !qtd.equals("")) {
	    	double t = Float.valueOf(val) * Float.valueOf(qtd);  
	    	
	    	total.setText(Helpers.Number.parseToNumber(t, 2));
    	}
    }
    
    private void appItemSave() {
		item.setDescricao(descricao.getText().toString());
		item.setFeito(feito.isChecked() ? 1 : 0);
		// An empty value or quantity field leaves item's previous number in place.
		if(!valor.getText().toString().equals("")) 
			item.setValor(Double.parseDouble(valor.getText().toString()));
		if(!quantidade.getText().toString().equals(""))
			item.setQuantidade(Double.parseDouble(quantidade.getText().toString()));
		
		String un = ((Helpers.ViewHolder)unidade.getSelectedItem()).Descricao;
		item.setUnidade(un);

		// Returns the launching intent as the result, carrying the updated item under "data" for
		// App.onActivityResult.
		Intent intent = getIntent(); 
		intent.putExtra("data", item); 
		setResult(RESULT_OK, intent); 
		finish(); 
    }
       
	@Override
	public void onClick(View view) {
		double atual = 0;
		
		switch (view.getId()) {
			case R.id.imageButtonMenos:
		    	// An empty field counts as 0. The quantity drops only while above 1, so 3 becomes
		    	// 2, 1 stays 1, and an empty field stays empty.
		    	atual = quantidade.getText().toString().equals("") ? 0 : Double.parseDouble(quantidade.getText().toString());
		    	if (atual > 1)
		    	{
	    		    quantidade.setText(parseToFormatted(atual - 1));
		    	}
		    	updateValueTotal();
				break;
			case R.id.imageButtonMais:
		    	atual = quantidade.getText().toString().equals("") ? 0 : Double.parseDouble(quantidade.getText().toString());
		    	// Plus always adds 1, so an empty field becomes 1.
		    	quantidade.setText(parseToFormatted(atual + 1));
		    	updateValueTotal();
				break;
			case R.id.buttonSalvar:				
				appItemSave();
				break;
			case R.id.buttonCancelar:
				setResult(RESULT_CANCELED);
				finish();
				break;
		}
	}

	/**
	 * "Un" and "Cx" units show whole numbers and other units show 3 decimals, with no thousands
	 * separator, since the field is parsed again. The check compares references with ==, so it
	 * matches only the same String instances.
	 */
	private String parseToFormatted(double value)
	{
		String retorno = "";
		String und = ((Helpers.ViewHolder)unidade.getSelectedItem()).Descricao;
		if (und == "Un" || und == "Cx"){
			retorno = Helpers.Number.parseToNumber(value, 0);
		}
		else {
			retorno = Helpers.Number.parseToNumber(value, 3);
		}
		return retorno.replace(",", "");
	}
    
}
