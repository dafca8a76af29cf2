/*
 * Shows a fullscreen dialog that takes one d100 roll, either from its tag or freshly rolled, and
 * looks it up in the TA, TB and TC tables through GestorTablas.getValorTabla. The three result
 * rows are stored in valoresTesoros in that order. The spinner listener later reads them from
 * there by position. Selecting a spinner entry copies that row's tesoro, descripcion and valor
 * into the three TextViews held as fields.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogTesoros extends DialogFragment {
  private final String JSON_TESORO = "tesoro";
  private final String JSON_DESCRIPCION = "descripcion";
  private final String JSON_TABLA_TESORO = "componente";
  private final String JSON_VALOR = "valor";
  private JSONArray valoresTesoros;
  private TextView tesoro = null;
  private TextView desc = null;
  private TextView valor = null;
  /**
   * Suffixes joined to "T" to form the TipoTabla names TA, TB and TC; index i here is also the
   * row's index in valoresTesoros.
   */
  private String[] letraTesoro = {"A", "B", "C"};

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity(),
            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    LayoutInflater inflater = getActivity().getLayoutInflater();
    final View view = inflater.inflate(R.layout.dialog_tesoros, null);
    final int valorDado;
    // MainActivity shows this dialog with tag "", which takes the random branch; any other tag
    // must be decimal integer text or Integer.parseInt throws NumberFormatException.
    String tag = this.getTag();
    if ((tag == null) || ("".equals(tag))) {
      valorDado = Dado.lanzarDato(Dado.D100);
    } else {
      valorDado = Integer.parseInt(tag);
    }
    JSONObject oValor;
    valoresTesoros = new JSONArray();
    try {
      // All three tables use the same roll, so a roll of 42 fetches the TA, TB and TC rows whose
      // ranges hold 42.
      for (int i = 0; i < 3; ++i) {
        oValor = GestorTablas.getValorTabla(valorDado,
            TipoTabla.valueOf("T" + letraTesoro[i]),
            getActivity());
        valoresTesoros.put(i, oValor);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("Carga Array", "Error al cargar el array de tesoros");
    }
    Spinner spTablaTesoros = view.findViewById(R.id.idTablaComponentes);
    TextView tvValorDado = view.findViewById(R.id.idRazaValorDado);
    tesoro = view.findViewById(R.id.idTesoro);
    desc = view.findViewById(R.id.idDescripcion);
    valor = view.findViewById(R.id.idValor);
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
        R.array.tabla_tesoros,
        android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spTablaTesoros.setAdapter(adapter);
    // The position is used directly as the index into valoresTesoros, so entry 0 shows the TA row,
    // 1 TB and 2 TC; a Spinner also reports its initial selection, which fills the fields at once.
    spTablaTesoros.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.d("clickColorMapeo", "Position: " + position + ", Id: " + id);
            establecerValoresVentana(valoresTesoros, position);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
        });
    tvValorDado.setText(String.valueOf(valorDado));
    builder.setView(view).setPositiveButton(R.string.btnCerrar,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });
    return builder.create();
  }

  /**
   * A missing row or key throws JSONException, which is logged and leaves the fields unchanged;
   * tesoro, desc and valor must already be bound, as onCreateDialog does before attaching the
   * listener.
   */
  private void establecerValoresVentana(JSONArray valoresArray,
                                        int posicionArray) {
    try {
      JSONObject oValor = valoresArray.getJSONObject(posicionArray);
      tesoro.setText(oValor.getString(JSON_TESORO));
      desc.setText(oValor.getString(JSON_DESCRIPCION));
      valor.setText(oValor.getString(JSON_VALOR));
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("onCreateDialog", "Error al extraes información del json.", e);
    }
  }
}
