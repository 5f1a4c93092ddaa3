/*
 * Robolectric tests that start App from the launcher intent and act on its views: tapping buttons
 * and list rows, picking entries from the newest popup window, filling the AppItem form and
 * handing its result back to App by hand. Most helpers idle the main looper after acting, so
 * posted work has run before a check reads the screen. Checks read what is shown (row texts, page
 * title, summary figures, dialogs, toasts and started intents), and some read the database through
 * DomainProduto and DomainItem. The rows DatabaseHelper creates on a new database give the
 * starting figures: one pending chicken row and one done soda row.
 */
package com.evrelia.apilistadecompras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrelia.desenv.data.Item;
import com.evrelia.desenv.domain.DomainItem;
import com.evrelia.desenv.domain.DomainProduto;
import com.evrelia.desenv.libs.Helpers;
import com.evrelia.desenv.viewmodel.ItemViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The app's jobs, driven through App and AppItem as a person uses them. abreOApp is also the start:
 * it leaves a picture of the main screen in target/tela-principal.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppTest {

	/**
	 * Prefix of the store page address; the tests append a package name to it to build the intent
	 * data they expect from the rate, campaign, premium and about entries.
	 */
	private static final String LOJA = "https://play.google.com/store/apps/details?id=";

	private Context contexto;
	/**
	 * Kept so a test can pause, stop and destroy the activity and then open it again on the same
	 * database.
	 */
	private ActivityController<App> controle;
	private App app;
	/**
	 * The intent App last started for a result; formulario sets it and devolve answers it, so
	 * formulario must come first.
	 */
	private Intent pedido;

	/**
	 * Runs before every test, so each one starts without a list carried over from an earlier
	 * test's database.
	 */
	@Before
	public void esqueceListaGuardada() throws Exception {
		// Helpers.Lista keeps its DomainLista in a static field, which outlives each test's database.
		Field dao = Helpers.Lista.class.getDeclaredField("dao");
		dao.setAccessible(true);
		// With the static field null, the next getLast reads the list from this test's database.
		dao.set(null, null);
		contexto = RuntimeEnvironment.getApplication();
	}

	// ----- como uma pessoa usa o app

	private void abre() {
		// The app's own launcher intent, so App starts as it would from the home screen.
		Intent lancador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
		// setup takes the activity through create, start, resume and visible, so its views are
		// laid out before any check reads them.
		controle = Robolectric.buildActivity(App.class, lancador).setup();
		app = controle.get();
		espera();
	}

	private static void espera() {
		// Runs every task queued on the main looper, so dialogs, popups and posted list updates
		// are done before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void toca(int id) {
		app.findViewById(id).performClick();
		espera();
	}

	private void tocaLinha(int lista, int posicao) {
		ListView list = app.findViewById(lista);
		// getChildAt counts only rows laid out on screen, so posicao must be a visible row; the
		// row view, position and id go to the list's click listener as a real tap would send them.
		list.performItemClick(list.getChildAt(posicao), posicao, list.getItemIdAtPosition(posicao));
		espera();
	}

	private GridView menu() {
		// The quick menu is the content of the newest popup window, a GridView as QuickActionView
		// builds it; this fails when no popup was shown.
		return (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Labels of the shown entries joined by spaces, for example "Feito Editar Excluir".
	 */
	private String entradas() {
		StringBuilder texto = new StringBuilder();
		for (int i = 0; i < menu().getChildCount(); i++)
			texto.append(((TextView) menu().getChildAt(i).findViewById(R.id.title)).getText()).append(' ');
		return texto.toString().trim();
	}

	private void escolhe(int entrada) {
		GridView grade = menu();
		// The entry index is passed as both position and id; the menu listener receives the
		// position.
		grade.performItemClick(grade.getChildAt(entrada), entrada, entrada);
		espera();
	}

	/** A row as it shows: name | price and quantity | total. */
	private String linha(int lista, int posicao) {
		View row = ((ListView) app.findViewById(lista)).getChildAt(posicao);
		return texto(row, android.R.id.text1) + " | " + texto(row, android.R.id.title) + " | " + texto(row, android.R.id.text2);
	}

	private int linhas(int lista) {
		return ((ListView) app.findViewById(lista)).getChildCount();
	}

	private static String texto(View tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	/** The summary page: pending count and total / done / both. */
	private String resumo() {
		// Searches the whole window, so the summary page is read even while another page of the
		// flow is on screen.
		View tela = app.getWindow().getDecorView();
		return texto(tela, R.id.textTotalP) + " " + texto(tela, R.id.textValorP) + " / " + texto(tela, R.id.textTotalF) + " "
				+ texto(tela, R.id.textValorF) + " / " + texto(tela, R.id.textTotalI) + " " + texto(tela, R.id.textValorI);
	}

	private String titulo() {
		return texto(app.getWindow().getDecorView(), R.id.viewflowindic);
	}

	private AppItem formulario() {
		// Takes the intent App started for a result and keeps it in pedido; building AppItem on it
		// gives the form the same extras App sent.
		pedido = shadowOf(app).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(AppItem.class, pedido).setup().get();
	}

	private static void escreve(Activity tela, int id, String texto) {
		((EditText) tela.findViewById(id)).setText(texto);
	}

	private void devolve(AppItem form) {
		// Delivers the form's result code and intent to App as its onActivityResult would receive
		// them.
		shadowOf(app).receiveResult(pedido, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		espera();
	}

	/**
	 * The unit spinner is left where it starts, which the later checks show as Un; a ticked done
	 * box puts the new row in Feitos.
	 */
	private void adiciona(String nome, String valor, String quantidade, boolean feito) {
		toca(R.id.imageButtonAdd);
		AppItem form = formulario();
		escreve(form, R.id.editDescricao, nome);
		escreve(form, R.id.editValor, valor);
		escreve(form, R.id.editQuantidade, quantidade);
		((CheckBox) form.findViewById(R.id.checkFeito)).setChecked(feito);
		form.findViewById(R.id.buttonSalvar).performClick();
		devolve(form);
	}

	private AlertDialog dialogo() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private String tituloDoDialogo() {
		return shadowOf(dialogo()).getTitle().toString();
	}

	private void botao(int qual) {
		dialogo().getButton(qual).performClick();
		espera();
	}

	/**
	 * Null when App started nothing; otherwise the action and the data, such as the view action
	 * followed by a store page address.
	 */
	private String iniciada() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getAction() + " " + intent.getData();
	}

	// ----- 1 abrir o app (e a partida: a imagem da tela principal)

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void abreOApp() throws Exception {
		abre();

		assertEquals("Pendentes", titulo());
		assertTrue(app.findViewById(R.id.imageButtonAdd).isShown());
		assertTrue(app.findViewById(R.id.imageButtonMore).isShown());
		// 20.00 × 3.0 = 60.00, with the unit Cx after the quantity.
		assertEquals("Frango inteiro | Pço: 20.00 / Qtd. 3.0 Cx | Total: 60.00", linha(R.id.listPendentes, 0));
		// This row has no price of its own, so only the quantity shows in its middle text.
		assertEquals("Refrigerante 2L | Qtd. 5.506 | Total: 32.27", linha(R.id.listFeitos, 0));
		assertEquals("Lista 1", Helpers.Lista.getLast(contexto).getNome());
		// The ad stand-in loads nothing: no ad screen starts.
		assertNull(shadowOf(app).getNextStartedActivity());

		View tela = app.getWindow().getDecorView();
		// NATIVE graphics mode makes this draw real pixels; the bitmap has the size of the whole
		// window.
		Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		// The path is relative to the working directory, and FileOutputStream needs the target
		// folder to exist already.
		File arquivo = new File("target/tela-principal.png");
		try (FileOutputStream saida = new FileOutputStream(arquivo)) {
			assertTrue(imagem.compress(Bitmap.CompressFormat.PNG, 100, saida));
		}
		assertTrue(arquivo.length() > 0);
	}

	// ----- 2 campanha

	@Test
	public void campanhaNaPrimeiraVezLevaALoja() {
		abre();
		// The campaign prompt opens by itself on a first start.
		assertEquals("Campanha: Bye Bye Propaganda", tituloDoDialogo());

		// The positive button opens the app's store page and finishes App.
		botao(AlertDialog.BUTTON_POSITIVE);

		assertEquals(Intent.ACTION_VIEW + " " + LOJA + "com.evrelia.apilistadecompras", iniciada());
		assertTrue(app.isFinishing());
	}

	@Test
	public void campanhaFecharSoFechaEVoltaDepoisDeDezDias() {
		abre();
		AlertDialog campanha = dialogo();
		botao(AlertDialog.BUTTON_NEGATIVE);
		// The negative button only closes the prompt; App keeps running.
		assertFalse(campanha.isShowing());
		assertFalse(app.isFinishing());

		// A start within 10 days shows no prompt.
		controle.pause().stop().destroy();
		abre();
		// The latest dialog is still the one from the first start, so the second start made no new
		// prompt.
		assertEquals(campanha, dialogo());

		// After 11 days it shows again.
		long onzeDias = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(11);
		// Moves the campaign start time stored under INI back eleven days in the preferences the
		// campaign reads.
		contexto.getSharedPreferences("APILISTADECOMPRAS", Context.MODE_PRIVATE).edit().putLong("INI", onzeDias).commit();
		abre();
		// A new dialog object that is showing, not the earlier closed one.
		assertTrue(dialogo() != campanha && dialogo().isShowing());
		assertEquals("Campanha: Bye Bye Propaganda", tituloDoDialogo());
	}

	// ----- 3 trocar de página

	@Test
	public void deslizarTrocaAPagina() {
		abre();
		View flow = app.findViewById(R.id.viewflow);

		// A swipe to the left brings the next page.
		desliza(flow, -1);
		assertEquals("Feitos", titulo());
		// Each page is one flow width wide, so the second page sits at a scroll offset equal to
		// the width.
		assertEquals(flow.getWidth(), flow.getScrollX());
		desliza(flow, -1);
		assertEquals("Resumo", titulo());
		// Past the last page nothing moves.
		desliza(flow, -1);
		assertEquals("Resumo", titulo());
		// A swipe to the right goes back one page.
		desliza(flow, 1);
		assertEquals("Feitos", titulo());
	}

	/** A quick horizontal swipe: sentido -1 to the left, 1 to the right. */
	private static void desliza(View flow, int sentido) {
		// Down at the middle, three moves of 40 px 10 ms apart, then up 160 px away after 40 ms:
		// fast and purely horizontal, so the flow's detector sees a fling whose velocityX has the
		// sign of sentido.
		long inicio = SystemClock.uptimeMillis();
		float y = flow.getHeight() / 2f, x = flow.getWidth() / 2f;
		ArrayList<MotionEvent> toques = new ArrayList<MotionEvent>();
		toques.add(MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 3; i++)
			toques.add(MotionEvent.obtain(inicio, inicio + 10 * i, MotionEvent.ACTION_MOVE, x + sentido * 40 * i, y, 0));
		toques.add(MotionEvent.obtain(inicio, inicio + 40, MotionEvent.ACTION_UP, x + sentido * 160, y, 0));
		// Sent straight to the flow, so its dispatchTouchEvent feeds each event to its gesture
		// detector.
		for (MotionEvent toque : toques)
			flow.dispatchTouchEvent(toque);
		espera();
	}

	// ----- 4 adicionar, 5 cancelar

	@Test
	public void adicionaItemPendenteEFeito() {
		abre();
		// A row tapped and left before + keeps its own fields.
		Item frango = (Item) ((ListView) app.findViewById(R.id.listPendentes)).getItemAtPosition(0);
		tocaLinha(R.id.listPendentes, 0);
		// Closes the quick menu the tap opened, leaving it unused.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		adiciona("Arroz", "4.5", "2", false);
		adiciona("Sabão", "3", "1", true);
		// The chicken item object read before the adds still holds quantity 3.0 and unit Cx.
		assertEquals(3.0, frango.getQuantidade(), 0);
		assertEquals("Cx", frango.getUnidade());

		// 4.50 × 2.0 = 9.00; the new pending row comes first, ahead of the chicken.
		assertEquals("Arroz | Pço: 4.50 / Qtd. 2.0 Un | Total: 9.00", linha(R.id.listPendentes, 0));
		assertEquals(2, linhas(R.id.listPendentes));
		// The new done row comes second, after the soda.
		assertEquals("Sabão | Pço: 3.00 / Qtd. 1.0 Un | Total: 3.00", linha(R.id.listFeitos, 1));
		// Pending 60.00 + 9.00 = 69.00; done 32.27 + 3.00 = 35.27; all four rows 104.27.
		assertEquals("2 69.00 / 2 35.27 / 4 104.27", resumo());
		// Saving also stored a product under the new description, with the spinner's starting
		// unit.
		assertEquals("Un", new DomainProduto(contexto).loadEntityByDescricao("Arroz").getUnidade());
	}

	@Test
	public void cancelarNaoSalva() {
		abre();
		toca(R.id.imageButtonAdd);
		AppItem form = formulario();
		escreve(form, R.id.editDescricao, "Arroz");
		form.findViewById(R.id.buttonCancelar).performClick();
		devolve(form);

		// Cancelling sets RESULT_CANCELED, so App adds no row.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
		assertEquals(1, linhas(R.id.listPendentes));
		// No product was stored under the description typed before cancelling.
		assertNull(new DomainProduto(contexto).loadEntityByDescricao("Arroz"));
	}

	// ----- 6 quantidade, unidade e total no formulário

	@Test
	public void formularioContaQuantidadeUnidadeETotal() {
		abre();
		toca(R.id.imageButtonAdd);
		AppItem form = formulario();
		TextView quantidade = form.findViewById(R.id.editQuantidade);
		TextView total = form.findViewById(R.id.textViewTotal);

		// With no price the total stays as it was.
		form.findViewById(R.id.imageButtonMais).performClick();
		// Plus adds 1 to the starting 1; the total stays empty while there is no price.
		assertEquals("2", quantidade.getText().toString());
		assertEquals("", total.getText().toString());

		escreve(form, R.id.editValor, "2.5");
		form.findViewById(R.id.imageButtonMais).performClick();
		assertEquals("3", quantidade.getText().toString());
		// With price 2.5, plus gives 3 and the total 2.5 × 3 = 7.50.
		assertEquals("7.50", total.getText().toString());

		// Minus takes 1, but never goes below 1.
		for (int i = 0; i < 3; i++)
			form.findViewById(R.id.imageButtonMenos).performClick();
		assertEquals("1", quantidade.getText().toString());
		// Three minuses from 3 stop at 1, so the total is 2.5 × 1 = 2.50.
		assertEquals("2.50", total.getText().toString());

		Spinner unidade = form.findViewById(R.id.spinnerUnidade);
		unidade.setSelection(1);
		espera();
		// Unit position 1 shows the quantity with three decimals; position 2 shows it back as a
		// whole number.
		assertEquals("1.000", quantidade.getText().toString());
		unidade.setSelection(2);
		espera();
		assertEquals("1", quantidade.getText().toString());

		// An empty quantity leaves the total as it was.
		escreve(form, R.id.editQuantidade, "");
		escreve(form, R.id.editValor, "9");
		// Moving focus from price to quantity while quantity is empty leaves the total at 2.50.
		form.findViewById(R.id.editValor).requestFocus();
		form.findViewById(R.id.editQuantidade).requestFocus();
		assertEquals("2.50", total.getText().toString());

		// An empty quantity counts as 0 for the buttons; 1000 and more stay readable.
		form.findViewById(R.id.imageButtonMenos).performClick();
		// Minus on an empty quantity leaves it empty.
		assertEquals("", quantidade.getText().toString());
		form.findViewById(R.id.imageButtonMais).performClick();
		assertEquals("1", quantidade.getText().toString());
		escreve(form, R.id.editQuantidade, "999");
		form.findViewById(R.id.imageButtonMais).performClick();
		// 999 + 1 shows as 1000, with no grouping comma.
		assertEquals("1000", quantidade.getText().toString());
	}

	// ----- 7 feito e pendente, 8 editar, 9 excluir

	@Test
	public void marcaFeitoEVoltaAPendente() {
		abre();
		tocaLinha(R.id.listPendentes, 0);
		// A pending row's menu has three entries laid out in three columns.
		assertEquals("Feito Editar Excluir", entradas());
		assertEquals(3, menu().getNumColumns());
		// Entry 0 marks the chicken as done.
		escolhe(0);

		assertEquals(0, linhas(R.id.listPendentes));
		assertEquals("Frango inteiro | Pço: 20.00 / Qtd. 3.0 Cx | Total: 60.00", linha(R.id.listFeitos, 0));
		// Nothing pending; done 60.00 + 32.27 = 92.27.
		assertEquals("0 0.00 / 2 92.27 / 2 92.27", resumo());
		// Choosing an entry closes the menu.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		// The chicken now sits first in Feitos, so position 1 is the soda, and its menu offers
		// Pendente in place of Feito.
		tocaLinha(R.id.listFeitos, 1);
		assertEquals("Pendente Editar Excluir", entradas());
		escolhe(0);
		assertEquals("Refrigerante 2L | Qtd. 5.506 | Total: 32.27", linha(R.id.listPendentes, 0));
		// The soda is pending again: 1 at 32.27, with 1 done at 60.00.
		assertEquals("1 32.27 / 1 60.00 / 2 92.27", resumo());
	}

	@Test
	public void editaItem() {
		abre();
		tocaLinha(R.id.listPendentes, 0);
		// Entry 1 opens the form on the tapped item.
		escolhe(1);
		AppItem form = formulario();
		// A second idle lets the form finish filling its fields before they are read.
		espera();

		assertEquals("Frango inteiro", texto(form.getWindow().getDecorView(), R.id.editDescricao));
		assertEquals("20.0", texto(form.getWindow().getDecorView(), R.id.editValor));
		assertEquals("3", texto(form.getWindow().getDecorView(), R.id.editQuantidade));
		// The stored unit Cx selects spinner position 2.
		assertEquals(2, ((Spinner) form.findViewById(R.id.spinnerUnidade)).getSelectedItemPosition());
		assertFalse(((CheckBox) form.findViewById(R.id.checkFeito)).isChecked());

		escreve(form, R.id.editDescricao, "Frango assado");
		escreve(form, R.id.editValor, "25");
		escreve(form, R.id.editQuantidade, "2");
		((Spinner) form.findViewById(R.id.spinnerUnidade)).setSelection(1);
		espera();
		form.findViewById(R.id.buttonSalvar).performClick();
		devolve(form);

		assertEquals(1, linhas(R.id.listPendentes));
		// Still one pending row, now 25.00 × 2.0 = 50.00 in Kg.
		assertEquals("Frango assado | Pço: 25.00 / Qtd. 2.0 Kg | Total: 50.00", linha(R.id.listPendentes, 0));
		// Editing renamed product 1 itself rather than adding a new product.
		assertEquals("Frango assado", new DomainProduto(contexto).loadEntity(1).getDescricao());
		// 50.00 + 32.27 = 82.27.
		assertEquals("1 50.00 / 1 32.27 / 2 82.27", resumo());
	}

	@Test
	public void excluiSoOItemTocado() {
		abre();
		adiciona("Arroz", "4.5", "2", false);
		// After the add, Arroz sits at position 0 and the chicken at 1, so this taps the chicken.
		tocaLinha(R.id.listPendentes, 1);
		// Entry 2 deletes the item.
		escolhe(2);

		assertEquals(1, linhas(R.id.listPendentes));
		// Only the chicken went; Arroz and the done soda stay.
		assertEquals("Arroz | Pço: 4.50 / Qtd. 2.0 Un | Total: 9.00", linha(R.id.listPendentes, 0));
		assertEquals(1, linhas(R.id.listFeitos));
		assertEquals("Deletado com Sucesso", ShadowToast.getTextOfLatestToast());
	}

	// ----- 10 resumo

	@Test
	public void resumoContaPendentesFeitosETodos() {
		abre();
		assertEquals("1 60.00 / 1 32.27 / 2 92.27", resumo());
		tocaLinha(R.id.listFeitos, 0);
		// Deleting the only done row drops that side to 0 and the overall total to the pending
		// 60.00.
		escolhe(2);
		assertEquals("1 60.00 / 0 0.00 / 1 60.00", resumo());
	}

	// ----- 11 premium, 12 nova lista, 13 avaliar, 14 compartilhar

	@Test
	public void maisPremium() {
		abre();
		toca(R.id.imageButtonMore);
		// The more button's menu has four entries stacked in one column.
		assertEquals("Premium Nova Avaliar Compart.", entradas());
		assertEquals(1, menu().getNumColumns());
		escolhe(0);
		// Entry 0 opens the premium app's store page.
		assertEquals(Intent.ACTION_VIEW + " " + LOJA + "com.evrelia.apilistadecompraspremium", iniciada());
	}

	@Test
	public void maisNovaListaRecomecaVazia() {
		abre();
		toca(R.id.imageButtonMore);
		escolhe(1);
		assertEquals("Cria nova lista", tituloDoDialogo());
		// The negative button starts nothing and keeps the current list.
		botao(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("Lista 1", Helpers.Lista.getLast(contexto).getNome());

		toca(R.id.imageButtonMore);
		escolhe(1);
		// The positive button starts App again with CLEAR_TOP.
		botao(AlertDialog.BUTTON_POSITIVE);
		Intent recomeco = shadowOf(app).getNextStartedActivity();
		assertEquals(App.class.getName(), recomeco.getComponent().getClassName());
		assertTrue((recomeco.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Starting App from that intent shows the newly made list on the same database.
		controle = Robolectric.buildActivity(App.class, recomeco).setup();
		app = controle.get();
		espera();
		assertEquals("Lista11", Helpers.Lista.getLast(contexto).getNome());
		assertEquals(0, linhas(R.id.listPendentes));
		assertEquals(0, linhas(R.id.listFeitos));
		// The new list starts with no items, so every figure is zero.
		assertEquals("0 0.00 / 0 0.00 / 0 0.00", resumo());
	}

	@Test
	public void maisAvaliarComESemInternet() {
		abre();
		toca(R.id.imageButtonMore);
		escolhe(2);
		assertEquals(Intent.ACTION_VIEW + " " + LOJA + "com.evrelia.apilistadecompras", iniciada());

		ConnectivityManager rede = (ConnectivityManager) app.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the rate entry show a toast and start nothing.
		shadowOf(rede).setActiveNetworkInfo(null);
		toca(R.id.imageButtonMore);
		escolhe(2);
		assertNull(iniciada());
		assertEquals("Não há conexão de Internet disponível no momento.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void maisCompartilhar() {
		abre();
		toca(R.id.imageButtonMore);
		escolhe(3);
		Intent escolha = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		// The chooser carries the send intent as its EXTRA_INTENT.
		Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("text/plain", envio.getType());
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("baixe agora"));
	}

	// ----- 15 sobre

	@Test
	public void sobreFecharEBaixarPremium() {
		abre();
		ArrayList<View> sobre = new ArrayList<View>();
		// The about button is found by its content description, not by any shown text.
		app.getWindow().getDecorView().findViewsWithText(sobre, "Sobre", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		sobre.get(0).performClick();
		espera();
		assertEquals("Sobre o Lista de Compras", tituloDoDialogo());
		// The negative button only closes the about dialog.
		botao(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialogo().isShowing());
		assertFalse(app.isFinishing());

		sobre.get(0).performClick();
		espera();
		// The positive button opens the premium store page and finishes App.
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW + " " + LOJA + "com.evrelia.apilistadecompraspremium", iniciada());
		assertTrue(app.isFinishing());
	}

	// ----- 16 os dados ficam

	@Test
	public void dadosFicamAoReabrir() {
		abre();
		adiciona("Arroz", "4.5", "2", true);
		// Destroying the activity keeps the database, so the next start reads the same rows.
		controle.pause().stop().destroy();

		abre();
		assertEquals("Arroz | Pço: 4.50 / Qtd. 2.0 Un | Total: 9.00", linha(R.id.listFeitos, 0));
		assertEquals("Frango inteiro | Pço: 20.00 / Qtd. 3.0 Cx | Total: 60.00", linha(R.id.listPendentes, 0));
		// Done 32.27 + 9.00 = 41.27; all 60.00 + 41.27 = 101.27.
		assertEquals("1 60.00 / 2 41.27 / 3 101.27", resumo());
	}

	// ----- 17 limpar por situação

	@Test
	public void limparPendentes() {
		abre();
		ItemViewModel modelo = new ItemViewModel(contexto, Helpers.Lista.getLast(contexto));
		// Limpar(1) clears the pending items and leaves the done ones.
		modelo.Limpar(1);

		assertEquals("A Lista de Pendentes foi limpa com Sucesso", ShadowToast.getTextOfLatestToast());
		DomainItem itens = new DomainItem(contexto);
		// Status 0 holds pending items and status 1 done ones.
		assertEquals(0, itens.loadEntitiesByStatusId(0).size());
		Item feito = itens.loadEntitiesByStatusId(1).get(0);
		assertEquals("Refrigerante 2L", feito.getProduto().getDescricao());
	}
}
