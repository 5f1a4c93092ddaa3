/*
 * Robolectric tests that call the app's helpers, adapters, DAOs and view model directly, with no
 * activity started. Each test's database starts with list 1, two products and two items, one
 * pending and one done, which sets the ids and counts the checks expect. Items are built in memory
 * by the helpers below and stored only when a test inserts them.
 */
package com.evrelia.desenv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrelia.apilistadecompras.R;
import com.evrelia.desenv.data.Item;
import com.evrelia.desenv.data.Lista;
import com.evrelia.desenv.data.Produto;
import com.evrelia.desenv.domain.DomainItem;
import com.evrelia.desenv.domain.DomainLista;
import com.evrelia.desenv.domain.DomainProduto;
import com.evrelia.desenv.libs.Helpers;
import com.evrelia.desenv.libs.TableFactory;
import com.evrelia.desenv.libs.adapters.ItemListAdapter;
import com.evrelia.desenv.libs.adapters.ViewHolderAdapter;
import com.evrelia.desenv.quickaction.QuickActionAdapter;
import com.evrelia.desenv.viewmodel.ItemViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The rules that the jobs rest on, on a new database of each test.
 */
@RunWith(RobolectricTestRunner.class)
public class RegrasTest {

	/**
	 * The application context, from which each DAO opens the database.
	 */
	private final Context contexto = RuntimeEnvironment.getApplication();

	/**
	 * Every item built here carries unit Kg and no list or product id unless the test sets one.
	 */
	private static Item item(double valor, double quantidade, Produto produto, int feito) {
		Item item = new Item();
		item.setValor(valor);
		item.setQuantidade(quantidade);
		item.setProduto(produto);
		item.setFeito(feito);
		item.setUnidade("Kg");
		return item;
	}

	private static Produto produto(String descricao, double valor) {
		Produto produto = new Produto();
		produto.setDescricao(descricao);
		produto.setValor(valor);
		return produto;
	}

	@Test
	public void tabelaCriaColunasEChavesEstrangeiras() {
		TableFactory tabela = new TableFactory("Items");
		tabela.addColumnPrimaryKey("_id", true);
		tabela.addColumnForeignKey("ListaId", false, "Listas", "_id");
		tabela.addColumnReal("Valor", true);
		tabela.addColumnText("Unidade", false);

		// The boolean means nullable: true leaves NOT NULL out, false adds it; true on the primary
		// key adds AUTOINCREMENT. Each column after the first gets " ," before it, and a foreign
		// key adds a constraint named FK_<table>_<other table> at the end.
		assertEquals("CREATE TABLE Items (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT ,ListaId INTEGER NOT NULL ,"
				+ "Valor REAL ,Unidade TEXT NOT NULL ,CONSTRAINT FK_Items_Listas FOREIGN KEY(ListaId) REFERENCES Listas(_id))",
				tabela.createTable());

		// The primary key after another column takes one comma.
		TableFactory depois = new TableFactory("Notas");
		depois.addColumnText("Texto", true);
		depois.addColumnPrimaryKey("_id", false);
		// Without AUTOINCREMENT the primary key ends after PRIMARY KEY.
		assertEquals("CREATE TABLE Notas (Texto TEXT ,_id INTEGER NOT NULL PRIMARY KEY)", depois.createTable());
	}

	@Test
	public void paginaDoFluxoSoReaproveitadaNaMesmaPosicao() {
		ViewHolderAdapter paginas = new ViewHolderAdapter(contexto);
		View pendentes = paginas.getView(0, null, null);
		// A view passed back for the same position is returned as it is.
		assertTrue(paginas.getView(0, pendentes, null) == pendentes);
		// At another position a new page is inflated, here the one holding listFeitos.
		assertNotNull(paginas.getView(1, pendentes, null).findViewById(R.id.listFeitos));
	}

	@Test
	public void menuRapidoMostraIconeERotuloDeCadaEntrada() {
		QuickActionAdapter menu = new QuickActionAdapter(contexto);
		menu.addItem("Editar", R.drawable.icon_editar);
		// An entry added without a title shows empty text.
		menu.addItem(R.drawable.icon_deletar);

		TextView editar = (TextView) menu.getView(0, null, null);
		TextView excluir = (TextView) menu.getView(1, null, null);
		assertEquals("Editar", editar.getText().toString());
		// Index 1 of the compound drawables is the top one, so each icon sits above its label.
		assertNotNull(editar.getCompoundDrawables()[1]);
		assertEquals("", excluir.getText().toString());
		assertNotNull(excluir.getCompoundDrawables()[1]);
	}

	@Test
	public void totalDoItemUsaOPrecoDoProdutoSoSemPrecoProprio() {
		// 20 × 3 = 60.
		assertEquals(60.0, item(20, 3, produto("Frango", 2.86), 0).getTotal(), 1e-9);
		// No price of its own, so the product's 2.86 × 3 = 8.58.
		assertEquals(8.58, item(0, 3, produto("Frango", 2.86), 0).getTotal(), 1e-9);
		assertEquals(0.0, item(20, 0, produto("Frango", 2.86), 0).getTotal(), 1e-9);
		// With no price and no product the total is 0.
		assertEquals(0.0, item(0, 3, null, 0).getTotal(), 1e-9);
	}

	@Test
	public void linhaMostraSoOQueTemValor() {
		ItemListAdapter adapter = new ItemListAdapter(contexto, new ArrayList<Item>(Arrays.asList(
				item(2.5, 2, produto("Arroz", 0), 0), item(2.5, 0, produto("Feijão", 0), 1),
				item(0, 1.5, produto("Batata", 0), 0), item(0, 0, produto("Sal", 0), 1))));

		assertEquals("Arroz", adapter.getDescricaoView(0));
		// Price and quantity both set: both show, with the unit after the quantity.
		assertEquals("Pço: 2.50 / Qtd. 2.0 Kg", adapter.getTextUpView(0));
		assertEquals("Pço: 2.50", adapter.getTextUpView(1));
		// With no price, only the quantity shows, without the unit.
		assertEquals("Qtd. 1.5", adapter.getTextUpView(2));
		assertEquals("", adapter.getTextUpView(3));
		// 2.5 × 2 = 5.00; a zero total shows as empty.
		assertEquals("Total: 5.00", adapter.getHintView(0));
		assertEquals("", adapter.getHintView(3));
		assertEquals(R.drawable.icon_pendente, adapter.getIconId(0));
		assertEquals(R.drawable.icon_feito, adapter.getIconId(1));
		// Only Arroz has a nonzero total, so the list total is 5.0.
		assertEquals(5.0, adapter.getTotal(), 1e-9);
	}

	@Test
	public void numerosEUnidades() {
		// Grouped thousands with the given number of decimals; with 0 decimals 2.6 rounds to 3.
		assertEquals("1,234.50", Helpers.Number.parseToNumber(1234.5, 2));
		assertEquals("3", Helpers.Number.parseToNumber(2.6, 0));
		assertEquals(1, Helpers.Unidades.positionByDescricao("Kg"));
		assertEquals(2, Helpers.Unidades.positionByDescricao("Cx"));
		// A unit not in the list maps to position 0.
		assertEquals(0, Helpers.Unidades.positionByDescricao("Litro"));
	}

	@Test
	public void periodoDaCampanha() {
		// The first call starts the campaign and returns true; on the same day the period is 0
		// days.
		assertTrue(Helpers.Campanha.iniCampanha(contexto));
		assertEquals(0, Helpers.Campanha.verifyPeriod(contexto));

		Helpers.Campanha.clearCampanha(contexto);
		// After clearCampanha, iniCampanha returns false.
		assertFalse(Helpers.Campanha.iniCampanha(contexto));
		assertEquals(0, Helpers.Campanha.verifyPeriod(contexto));

		long trintaESeisHoras = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(36);
		contexto.getSharedPreferences("APILISTADECOMPRAS", Context.MODE_PRIVATE).edit().putLong("INI", trintaESeisHoras).commit();
		// The period counts whole days, so 36 hours back gives 1.
		assertEquals(1, Helpers.Campanha.verifyPeriod(contexto));
	}

	@Test
	public void itensApagadosPorSituacaoOuLista() {
		DomainItem itens = new DomainItem(contexto);
		// Product 1 is used by an item; product 3 does not exist.
		assertTrue(itens.hasForeign(1));
		assertFalse(itens.hasForeign(3));

		// An int deletes by status, across every list.
		assertEquals(1, itens.delete(0));
		assertEquals(0, itens.loadEntitiesByStatusId(0).size());
		assertEquals(1, itens.loadEntitiesByStatusId(1).size());
		assertFalse(itens.hasForeign(1));

		// A long deletes the list's items.
		assertEquals(0, itens.delete(2L));
		assertEquals(1, itens.delete(1L));
		assertEquals(0, itens.loadEntitiesByListaId(1).size());
	}

	@Test
	public void itemDaListaLeSeusProprioPrecoEUnidade() {
		DomainProduto produtos = new DomainProduto(contexto);
		Produto leite = produto("Leite", 4.2);
		leite.setUnidade("Un");
		produtos.insert(leite);
		// Inserting the same product twice stores two rows, ids 3 and 4.
		produtos.insert(leite);
		// The newest product with the description is the one found.
		assertEquals(4, produtos.loadEntityByDescricao("Leite").getId());

		DomainItem itens = new DomainItem(contexto);
		Item item = item(3.5, 2, null, 0);
		item.setListaId(1);
		item.setProdutoId(4);
		// Stored as item 3, which reads back second among list 1's pending items.
		itens.insert(item);

		Item lido = itens.loadEntitiesByListaId(1, 0).get(1);
		assertEquals("Leite", lido.getProduto().getDescricao());
		assertEquals(3, lido.getId());
		assertEquals(3.5, lido.getValor(), 1e-9);
		// The item keeps its own price and unit, while the description comes from product 4.
		assertEquals("Kg", lido.getUnidade());
	}

	@Test
	public void ultimaLista() {
		DomainLista listas = new DomainLista(contexto);
		assertEquals(1L, listas.lastId());
		assertEquals("Lista 1", listas.getLastEntity().getNome());

		Lista nova = new Lista();
		nova.setNome("Feira");
		listas.insert(nova);
		// The new list gets id 2 and becomes the last one.
		assertEquals(2L, listas.lastId());
		assertEquals("Feira", listas.getLastEntity().getNome());
	}

	@Test
	public void limparPorSituacao() {
		DomainItem itens = new DomainItem(contexto);
		ItemViewModel modelo = new ItemViewModel(contexto, new DomainLista(contexto).getLastEntity());

		// Both: done items go only when some pending ones went.
		itens.delete(0);
		// Limpar(0) with no pending items removes nothing and shows no toast.
		modelo.Limpar(0);
		assertEquals(1, itens.loadEntitiesByStatusId(1).size());
		assertNull(ShadowToast.getTextOfLatestToast());

		itens.insert(item(1, 1, null, 0));
		// With a pending item present, Limpar(0) clears pending and done alike.
		modelo.Limpar(0);
		assertEquals(0, itens.loadEntitiesByStatusId(0).size() + itens.loadEntitiesByStatusId(1).size());
		assertEquals("A Lista foi limpa com Sucesso", ShadowToast.getTextOfLatestToast());

		itens.insert(item(1, 1, null, 0));
		itens.insert(item(1, 1, null, 1));
		// Limpar(2) clears only done items, so the pending one stays.
		modelo.Limpar(2);
		assertEquals("A Lista de Feitos foi limpa com Sucesso", ShadowToast.getTextOfLatestToast());
		assertEquals(0, itens.loadEntitiesByStatusId(1).size());
		assertEquals(1, itens.loadEntitiesByStatusId(0).size());
	}
}
