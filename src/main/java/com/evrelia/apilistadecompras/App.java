/*
 * Shows a shopping list as a swipeable view flow with three pages: pending items, done items and a
 * summary. On create it loads an interstitial ad, may show a campaign dialog, builds an
 * ItemViewModel for the last list and registers as its Observer, then wires the views. Tapping a
 * row stores its Item in the shared entity field and opens a quick-action grid, whose choice runs
 * a view-model command or opens AppItem. AppItem's result returns through onActivityResult into
 * appSave, and every view-model notification either rebinds the lists and summary or, on "clear",
 * relaunches the app.
 */
package com.evrelia.apilistadecompras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evrelia.desenv.data.Item;
import com.evrelia.desenv.data.ItemSeriable;
import com.evrelia.desenv.data.Produto;
import com.evrelia.desenv.domain.DomainProduto;
import com.evrelia.desenv.libs.Helpers;
import com.evrelia.desenv.libs.adapters.ItemListAdapter;
import com.evrelia.desenv.libs.adapters.ViewHolderAdapter;
import com.evrelia.desenv.quickaction.QuickActionAdapter;
import com.evrelia.desenv.quickaction.QuickActionView;
import com.evrelia.desenv.viewflow.TitleFlowIndicator;
import com.evrelia.desenv.viewflow.ViewFlow;
import com.evrelia.desenv.viewmodel.ItemViewModel;

import java.util.Observable;
import java.util.Observer;

public class App extends Activity implements View.OnClickListener, Observer {

	/**
	 * Menu kinds passed to quickActionLoaded and getAdapterQA: PEND and FEIT are row menus for the
	 * pending and done lists, and MORE is the toolbar button's menu.
	 */
	private static final int ACTION_FEIT = 3;
	private static final int ACTION_PEND = 2;
	private static final int ACTION_MORE = 1;

    /**
     * Persists the Produto records that appSave creates for new items or renames on edit.
     */
    private DomainProduto daoProduto;
    private ItemViewModel viewModel;
    /**
     * The item being acted on: a row tap or appNew sets it, and execListQuickAction, appEdit and
     * appSave read it. It starts as an empty Item, so appEdit never reads a null.
     */
    private Item entity = new Item();
    /**
     * The serializable copy that crosses to AppItem: appEdit builds it for sending, and
     * onActivityResult replaces it with what AppItem returns.
     */
    private ItemSeriable item;
    private InterstitialAd mInterstitial;

    /**
     * Used for both new and edit launches; onActivityResult checks only the result code, not this
     * value.
     */
    public static final int REQUEST_CODE = 123;
    /**
     * listLoaded treats adapter position i as the page with this index, so positions 0, 1 and 2
     * are bound as pending list, done list and summary.
     */
    private static final int VIEW_PEND = 0;
    private static final int VIEW_FEIT = 1;
    private static final int VIEW_RESU = 2;

	/**
	 * Tapped positions in a row menu. getAdapterQA adds the toggle entry first, then Editar, then
	 * Excluir, which gives 0, 1 and 2.
	 */
	private static final int QUICK_EDIT = 1;
	private static final int QUICK_CHANGED = 0;
	private static final int QUICK_DELETE = 2;

	private ListView pend;
	private ListView feit;
	private TextView textTotalP;
	private TextView textTotalF;
	private TextView textValorP;
	private TextView textValorF;
	private TextView textTotalI;
	private TextView textValorI;

	private ItemListAdapter pendAdapter;
	private ItemListAdapter feitAdapter;

	private ImageButton add;
	private ImageButton more;

	private ViewFlow viewFlow;
	private TitleFlowIndicator indicator;
	private ViewHolderAdapter adapterViewFlow;
	private QuickActionView viewQuickAction;
	   	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.list_view);
        
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");

        // Shows the interstitial as soon as it finishes loading, so it can appear over the list
        // right after launch.
        mInterstitial.setAdListener(new ToastAdListener(App.this) {
            @Override 
            public void onAdLoaded() {
				super.onAdLoaded();
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}

			@Override 
            public void onAdFailedToLoad(int errorCode) {
            	super.onAdFailedToLoad(errorCode);        
            }
        });
 
        AdRequest adRequest = new AdRequest.Builder().build();

      	mInterstitial.loadAd(adRequest);  

      	// When iniCampanha reports true, the campaign state is cleared before the dialog is shown.
      	// In the else branch the dialog is shown first and cleared afterward.
      	if (Helpers.Campanha.iniCampanha(getBaseContext())) {
      		Helpers.Campanha.clearCampanha(getBaseContext());
        	showCampanha();
      	}
     	else {
        	// The campaign shows again once more than 10 days have passed since it was cleared.
        	if(Helpers.Campanha.verifyPeriod(getBaseContext()) > 10){
        		showCampanha();
            	Helpers.Campanha.clearCampanha(getBaseContext());
        	}
        }
      	
        // Binds the view model to the list that Helpers.Lista.getLast returns. Registering as
        // observer makes update run after each notification.
        viewModel = new ItemViewModel(getBaseContext(), Helpers.Lista.getLast(getBaseContext()));
        viewModel.addObserver(this);
        daoProduto = new DomainProduto(getBaseContext());
          		
        // The order matters. appLoaded finds viewFlow and indicator, and adapterLoaded creates
        // adapterViewFlow. Only then can viewFlowLoaded hand the adapter to them and listLoaded
        // read its pages.
        appLoaded();
        adapterLoaded();
        viewFlowLoaded();
        listLoaded();      
    }
	
	private void appLoaded() {
		viewFlow = findViewById(R.id.viewflow);
		indicator = findViewById(R.id.viewflowindic);
		add = findViewById(R.id.imageButtonAdd);
		more = findViewById(R.id.imageButtonMore);
	 	// Both toolbar buttons share onClick, which tells them apart by view id.
	 	add.setOnClickListener(this);
		more.setOnClickListener(this);
	}
	
	private void viewFlowLoaded() {
		// Opens on the pending page.
		viewFlow.setAdapter(adapterViewFlow, VIEW_PEND);
		indicator.setTitleProvider(adapterViewFlow);
		viewFlow.setFlowIndicator(indicator);
	}
	
	private void adapterLoaded() {			
		adapterViewFlow = new ViewHolderAdapter(getBaseContext());			

		// false selects the pending list and true the done list. refreshAdapter replaces these
		// fields after each view-model change.
		pendAdapter = viewModel.getAdapterByLista(false);
		feitAdapter = viewModel.getAdapterByLista(true);
	}
	
	/**
	 * Binds each page view by index. Indexes other than 0, 1 and 2 fall through the switch
	 * untouched. The list views are null-checked, but the summary text views are assigned as
	 * found.
	 */
	private void listLoaded() {	
		
			for (int i = 0; i < adapterViewFlow.getCount(); i++) {
				View view = adapterViewFlow.getViewEntity(i);
				switch (i) {
					case VIEW_PEND:		
						pend = view.findViewById(R.id.listPendentes);
						if(pend != null){
							pend.setAdapter(viewModel.getAdapterByLista(false));
							pend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								 @Override
								 public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
									 // Reads the tapped row's Item by position and keeps it in
									 // entity, so the quick action chosen next works on that row.
									 entity = (Item) viewModel.getAdapter(false).getItem(position);							 
								 	 // ACTION_PEND makes the menu offer "Feito" as its toggle
								 	 // entry.
								 	 quickActionLoaded(view, ACTION_PEND);
								 }
							});
						}
						break;
					case VIEW_FEIT:
						feit = view.findViewById(R.id.listFeitos);
						if(feit != null){
							feit.setAdapter(viewModel.getAdapterByLista(true));
							feit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								 @Override
								 public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
									 entity = (Item) viewModel.getAdapter(true).getItem(position);
								 	 quickActionLoaded(view, ACTION_FEIT);
								 }
							});
						}
						break;
					case VIEW_RESU:
						textTotalP = view.findViewById(R.id.textTotalP);
						textTotalF = view.findViewById(R.id.textTotalF);
						textValorP = view.findViewById(R.id.textValorP);
						textValorF = view.findViewById(R.id.textValorF);
						textTotalI = view.findViewById(R.id.textTotalI);
						textValorI = view.findViewById(R.id.textValorI);
						// Fills the summary at once with the current counts and totals.
						updateResumo();
						break;

				}
			}
		 
	}
	
	/**
	 * Shows counts and totals for the pending, done and combined lists, with totals formatted to 2
	 * decimals by parseToNumber. Example: 3 pending items worth 12.5 and 2 done items worth 7.5
	 * give a combined count of 5 and a combined total of 20.0.
	 */
	private void updateResumo() {
		textTotalP.setText(String.valueOf(viewModel.getAdapterByLista(false).getCount()));
		textValorP.setText(Helpers.Number.parseToNumber(viewModel.getAdapterByLista(false).getTotal(), 2));
		
		textTotalF.setText(String.valueOf(viewModel.getAdapterByLista(true).getCount()));
		textValorF.setText(Helpers.Number.parseToNumber(viewModel.getAdapterByLista(true).getTotal(), 2));
		
		textTotalI.setText(String.valueOf(viewModel.getAdapterByLista(false).getCount() + viewModel.getAdapterByLista(true).getCount()));
		textValorI.setText(Helpers.Number.parseToNumber(viewModel.getAdapterByLista(false).getTotal() + viewModel.getAdapterByLista(true).getTotal(), 2));
	}
	
	/**
	 * Rebinds both list views to the adapters the view model returns now, so a change such as a
	 * toggle shows in both lists.
	 */
	private void refreshAdapter() {
		pendAdapter = viewModel.getAdapterByLista(false);
		feitAdapter = viewModel.getAdapterByLista(true);

		pend.setAdapter(pendAdapter);
		feit.setAdapter(feitAdapter);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageButtonAdd:	
				appNew();
				break;
			case R.id.imageButtonMore:
				quickActionLoaded(view, ACTION_MORE);
				break;
		}
	}

	public void onSobre(View v)  
	{  
		showInfo();
	}

	private void appNew() {
		// A new item starts empty, not from the row tapped last.
		entity = new Item();
		// An operation of 0 makes AppItem start from a blank ItemSeriable instead of reading
		// "data".
		Intent intent = new Intent(App.this, AppItem.class);          			
        intent.putExtra("operation", 0);		        
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	/**
	 * Copies entity's fields into a new ItemSeriable so they can travel in the intent. The
	 * description is copied only when the Item has a Produto attached.
	 */
	private void appEdit() {		
		item = new ItemSeriable();

		if(entity.getProduto() != null)
			item.setDescricao(entity.getProduto().getDescricao());

		item.setProdutoId(entity.getProdutoId());
		item.setValor(entity.getValor());
		item.setQuantidade(entity.getQuantidade());
		item.setUnidade(entity.getUnidade());
		item.setFeito(entity.getFeito());

		Intent intent = new Intent(App.this, AppItem.class);          			
        intent.putExtra("operation", AppItem.EDITAR);		        
        intent.putExtra("data", item);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * viewQuickAction is assigned before getAdapterQA runs, because the ACTION_MORE branch there
	 * calls setNumColumns on it.
	 */
	private void quickActionLoaded(final View view, final int actionView) {
		viewQuickAction = QuickActionView.Builder(view);    
		viewQuickAction.setAdapter(getAdapterQA(actionView));
		viewQuickAction.setOnClickListener(new DialogInterface.OnClickListener(){  
		    @Override
		    public void onClick(DialogInterface dialog, int code) { 
		    	// The toolbar menu is told apart by the anchor view's id, not by actionView. Every
		    	// choice dismisses the dialog afterward.
		    	if (view.getId() == R.id.imageButtonMore) {
		    		execMoreQuickAction(code);
		    	}
		    	else {
		    		execListQuickAction(actionView, code);
		    	}
		    	dialog.dismiss();
		    }  
		 });
		 viewQuickAction.show();   	
	}

	/**
	 * code is the tapped position in the toolbar menu, in getAdapterQA's add order: 0 opens the
	 * premium store page, 1 asks to start a new list, 2 rates and 3 shares.
	 */
	private void execMoreQuickAction(int code) {
		final String appPackage = "com.evrelia.apilistadecompraspremium";  	
		switch (code) {
			case 0:
		    	final Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+appPackage));
				startActivity(i);        
				break;
			case 1:
				clearLista();
				break;
			case 2:
	        	Helpers.Sobre.Avaliar(App.this);
				break;
			case 3:
	        	Helpers.Sobre.Compartilhar(App.this);
				break;
		}
	}

	/**
	 * A row menu gets one toggle entry, then Editar and Excluir, three entries in all. The toolbar
	 * menu gets four entries in one column.
	 */
	private QuickActionAdapter getAdapterQA(int actionView)	 {
		QuickActionAdapter adapter = new QuickActionAdapter(getBaseContext());
		switch (actionView) {
			case ACTION_PEND:
				adapter.addItem("Feito", R.drawable.icon_feito);
				break; 
			case ACTION_FEIT:
				adapter.addItem("Pendente", R.drawable.icon_pendente);
				break;
			case ACTION_MORE:
				viewQuickAction.setNumColumns(1);
				adapter.addItem("Premium", R.drawable.image_logo);
				adapter.addItem("Nova", R.drawable.icon_novo);
				adapter.addItem("Avaliar", R.drawable.icon_favorito);
				adapter.addItem("Compart.", R.drawable.icon_facebook);
				break;
		}
		if(actionView != ACTION_MORE){
			adapter.addItem("Editar", R.drawable.icon_editar);
			adapter.addItem("Excluir", R.drawable.icon_deletar);
		}
		return adapter;
	}

	private void execListQuickAction(int action, int code) {
		// EditCommand runs first for every code, so the command that follows applies to the tapped
		// item.
		viewModel.EditCommand(entity);
		switch (code) {
	    	case QUICK_CHANGED:
	    		// A pending row gets FeitoCommand and a done row gets PendenteCommand, chosen by
	    		// the menu kind.
	    		if(action == ACTION_PEND){
	    			viewModel.FeitoCommand();
	    		}
	    		else {
					viewModel.PendenteCommand();
	    		}
	    		break;
	    	case QUICK_EDIT:
				appEdit();
	    		break;
	    	case QUICK_DELETE:
				viewModel.DeleteCommand();
	    		break;
		}
	}

	/**
	 * Copies the form's fields onto entity. A product id of 0 marks a new item, since appNew sends
	 * a blank ItemSeriable while appEdit carries the entity's id. Both paths end in SaveCommand.
	 */
	private void appSave() {		
		entity.setFeito(item.getFeito());
		entity.setQuantidade(item.getQuantidade());
		entity.setUnidade(item.getUnidade());
		entity.setValor(item.getValor());

		if (item.getProdutoId() == 0) {
			Produto prod = new Produto();
			prod.setDescricao(item.getDescricao());
			prod.setUnidade(item.getUnidade());
			prod.setValor(item.getValor());
			
			// The new product's id is fetched by description when insert returns a value above 0.
			// Otherwise entity keeps the product id it already had.
			if(daoProduto.insert(prod) > 0){
				entity.setProdutoId(daoProduto.loadEntityByDescricao(prod.getDescricao()).getId());
			}
			// AddCommand runs before CurrentItem(entity), and SaveCommand below then runs on that
			// item.
			viewModel.AddCommand();
			viewModel.CurrentItem(entity);
		}
		else {
			// An existing product gets only its description renamed. Unit and value changes go
			// only to the item.
			Produto prod = daoProduto.loadEntity(item.getProdutoId());
			prod.setDescricao(item.getDescricao()); 
			daoProduto.update(prod);
			viewModel.EditCommand(entity);
		}
		viewModel.SaveCommand();
	}
	
	@Override
	public void update(Observable observable, Object data) {	
		// String.valueOf turns a null notification into "null", so a null still takes the refresh
		// branch.
		if(String.valueOf(data).equals("clear")){
			restartFirstActivity();
		}
		else {
			refreshAdapter();
			updateResumo();
		}
	}
	
	private void restartFirstActivity(){
		// Starts this package's launch activity with CLEAR_TOP | NEW_TASK, so the app opens fresh
		// on the new list.
		Intent i = getApplicationContext().getPackageManager().getLaunchIntentForPackage( getApplicationContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK saves anything. AppItem's Cancel sends RESULT_CANCELED, which leaves
        // entity and the list unchanged.
        if(resultCode == RESULT_OK){
			item = (ItemSeriable) data.getSerializableExtra("data");
			appSave();
        }
    }
	
	/**
	 * The about dialog's positive button opens the premium app's store page and then finishes this
	 * activity.
	 */
	public void showInfo()  
	{  
		AlertDialog.Builder ad = new AlertDialog.Builder(App.this);  
	    ad.setTitle("Sobre o Lista de Compras");  
	    ad.setMessage("Esta app é para quem quer ter uma lista de compras de forma rápida e fácil, aproveite.\n" +
	    		"Compre a versão Premium, ela é sem propagandas e com vários recursos adicionais, como reconhecimento por voz, leitor de código de barras e muito mais. \n" +
	    		"Dúvidas e sugestões: \ncontato@lista.example");  
	    ad.setNegativeButton("Fechar", new DialogInterface.OnClickListener() {  
    		public void onClick(DialogInterface dialog, int whichButton) {  
	    		dialog.dismiss();   
    		}  
	    })  
	    .setPositiveButton("Baixar Premium", new DialogInterface.OnClickListener() {  
    		public void onClick(DialogInterface dialog, int whichButton) {
	    		final String appPackage = "com.evrelia.apilistadecompraspremium";   
	    		final Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+appPackage));
		        startActivity(i);  
		        finish();         
    		}  
	    }).show();  
	}
	
	/**
	 * The rating button opens this app's own store page and then finishes this activity.
	 */
	public void showCampanha()  {  
		AlertDialog.Builder ad = new AlertDialog.Builder(App.this);  
		ad.setTitle("Campanha: Bye Bye Propaganda");  
		ad.setMessage("Esta campanha tem o objetivo de retirar as propagandas desta aplicação, para isso o desenvolvedor precisa conseguir 1000 avaliações aproveite a avalie agora.");  
		ad.setNegativeButton("Fechar", new DialogInterface.OnClickListener() {  
    		public void onClick(DialogInterface dialog, int whichButton) {  
	    		dialog.dismiss();   
    		}  
    	})  
	    .setPositiveButton("Avaliar", new DialogInterface.OnClickListener() {  
    		public void onClick(DialogInterface dialog, int whichButton) {  
    		    final String appPackage = "com.evrelia.apilistadecompras";   
    		    final Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+appPackage));
		        startActivity(i);  
		        finish();
    		}  
        }).show();  
	}  
	
	/**
	 * Asks for confirmation first, because a new list removes the previous data. Only "Sim" runs
	 * NovaListaCommand.
	 */
	public void clearLista()  {  
		AlertDialog.Builder ad = new AlertDialog.Builder(App.this);  
	    ad.setTitle("Cria nova lista");  
	    ad.setMessage("Ao criar uma nova  lista todos os dados anteriores serão deletados, deseja continauar?");  
	    ad.setNegativeButton("Não", new DialogInterface.OnClickListener() {  
    		public void onClick(DialogInterface dialog, int whichButton) {  
	    		dialog.dismiss();   
    		}  
	    })  
	    .setPositiveButton("Sim", new DialogInterface.OnClickListener() {  
    		public void onClick(DialogInterface dialog, int whichButton) {  
	    		viewModel.NovaListaCommand();           
    		}  
	    }).show();  
	}
}
