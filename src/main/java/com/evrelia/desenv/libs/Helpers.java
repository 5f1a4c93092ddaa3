/*
 * Groups static helpers for the app: a network check, number formatting, database and column
 * names, SharedPreferences storage of a start time with a day count, a fixed list of units for
 * pickers, cached access to the last Lista, and share and rate intents. Sobre.Avaliar uses the
 * network check to choose between opening the store page and showing a message.
 */
package com.evrelia.desenv.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.BaseColumns;
import android.widget.Toast;

import com.evrelia.apilistadecompras.R;
import com.evrelia.desenv.domain.DomainLista;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Helpers {
	
	//====================
	public static class Internet{
		public static boolean hasConectivity(Context base) {
			/* pega a conectividade do aparelho e verifica */
			boolean status = false;
			try{
				// Any exception here is caught. A Toast then shows its message and the method
				// returns false, the same result as having no active network.
				ConnectivityManager cm = (ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();
				status = (ni != null && ni.isConnected());							
			}
			catch (Exception e) {
				Toast.makeText(base,"erro" + e.getMessage(),Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			return status;
		}	
	}
	//===================================
	public static class Database{
		public static final String DATABASE_NAME = "jappslistarapida";
		public static final int DATABASE_VERSION = 1;
	}
	
	//=======================
	public static class Decimal{
		public static String parseToDecimal(double valor, int digitos)		
		{
			// Uses the device's default locale, so separators vary: parseToDecimal(2.5, 2) gives
			// "2.50" in an English locale and "2,50" in a Brazilian Portuguese one. Large values
			// also get grouping separators.
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(digitos);
			df.setMinimumFractionDigits(digitos);
			return df.format(valor);
		}	
	}
	//=========================
	public static class Number{
		public static String parseToNumber(double valor, int digitos)		
		{
			// The locale is fixed to English, so the output always uses a dot for decimals and
			// commas for grouping: parseToNumber(1234.5, 2) gives "1,234.50".
			NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
			nf.setMaximumFractionDigits(digitos);
			nf.setMinimumFractionDigits(digitos);
			return nf.format(valor);
		}	
	}
	//=================
	public static class Tables{
		public static final String COLUMN_ID = BaseColumns._ID;
		public static final String COLUMN_DESCRICAO = "descricao";		
	}
	//======================
	//preferencias da campanha
	public static class Campanha{
		private static final String PREFS = "APILISTADECOMPRAS";
		private static SharedPreferences prefs;
		
		public static boolean iniCampanha(Context c){
			// Returns true only while the stored INI equals the fallback passed to getLong. That
			// is the case whenever clearCampanha has never stored a timestamp.
			prefs = c.getSharedPreferences(PREFS,Context.MODE_PRIVATE);
			long ini = prefs.getLong("INI", 42);
			return ini == 42;
		}
		
		public static void clearCampanha(Context c){
			prefs = c.getSharedPreferences(PREFS,Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
			// commit writes synchronously, so a later iniCampanha or verifyPeriod call reads the
			// new value.
			ed.putLong("INI", System.currentTimeMillis());
			ed.commit();
		}
		
		public static int verifyPeriod(Context c){
			prefs = c.getSharedPreferences(PREFS,Context.MODE_PRIVATE);
			// With no INI stored, the fallback is the current time, so the period is 0. Integer
			// division by 86,400,000 ms truncates: 1.5 days elapsed (129,600,000 ms) returns 1.
			long ini = prefs.getLong("INI", System.currentTimeMillis()); // data inicial salva
			long fim = System.currentTimeMillis(); // data do sistema
			long period = (fim - ini)/(1000*60*60*24);
			return (int) period;			
		}
	}	
	//============================
	//ViewHolder para classes de views
	public static final class ViewHolder{		
		public int Id;
		public String Descricao;
		public String Hint;

		public ViewHolder(int id, String descricao, String hint){			
			this.Id = id;
			this.Descricao = descricao;
			this.Hint = hint;
		}
	}
	//================
	public static class Unidades{
		private static ArrayList<ViewHolder> items;		
		/**
		 * Built on the first call and shared afterwards; every entry uses the same drawable.
		 */
		public static ArrayList<ViewHolder> Items(){
			if(items==null){
				items = new ArrayList<ViewHolder>();
				items.add(new ViewHolder(R.drawable.icon_editar,"Un", "Unidade"));
				items.add(new ViewHolder(R.drawable.icon_editar,"Kg", "Kilograma"));					
				items.add(new ViewHolder(R.drawable.icon_editar,"Cx", "Caixa"));	
			}
			return items;
		}
		
		public static int positionByDescricao(String descricao){
			// Returns the index of the last entry whose Descricao matches, or 0 when none does, so
			// an unknown unit maps to "Un".
			int pos = 0, i = 0;
			for (ViewHolder unidade : Unidades.Items()) {
				if(unidade.Descricao.equals(descricao))
					pos = i;
				i++;
			}
			return pos;
		}
	}

	//==========================
	public static class Lista{
		private static DomainLista dao;
		public static com.evrelia.desenv.data.Lista getLast(Context context){
			// The DomainLista is built with the first context passed and is reused for later
			// calls, whatever context those calls pass.
			if (dao == null)
				dao = new DomainLista(context);
			return dao.getLastEntity();	
		}
	}
	
	//=================
	public static class Sobre{
		private static final Uri Avaliar = Uri.parse("https://play.google.com/store/apps/details?id=com.evrelia.apilistadecompras");
		
		public static void Compartilhar(Activity activity){
			Intent s = new Intent(Intent.ACTION_SEND);
			s.setType("text/plain");

			s.putExtra(Intent.EXTRA_TEXT, "Esta precisando lembrar do que comprar no supermercado, então Super Compras Lite é o que você precisa," +
					" baixe agora. https://market.android.com/details?id=evrelia.supercompraslite");
			s.putExtra(Intent.EXTRA_SUBJECT, "Super Compras Lite para Android");

			// A chooser lets the user pick which app receives the plain-text share.
			activity.startActivity(Intent.createChooser(s, "Compartilhar Super Compras Lite"));
		}
		
		
		public static void Avaliar(Activity activity){
						
			if(Internet.hasConectivity(activity.getBaseContext())){
				//manda para o aplicativo comentar
				Intent goComentar = new Intent(Intent.ACTION_VIEW,Avaliar);
				activity.startActivity(goComentar);					
			}
			else {
				Toast.makeText(activity.getBaseContext(), "Não há conexão de Internet disponível no momento.", Toast.LENGTH_LONG).show();							
			}
		}
	}
		
}
