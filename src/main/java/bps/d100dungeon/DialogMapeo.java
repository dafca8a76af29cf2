/*
 * Shows one mapping result: a room image, its colour, and a row for each closed door. The die
 * value comes from the fragment tag or a D100 roll. It picks both the MP table entry and the
 * drawable named "m" plus that value. establecerPuertas walks the entry's "puertas" object. For
 * each door marked Cerrada it rolls a new D100 on the PT door table and adds a table row. That row
 * holds the door's position title and an HTML description built by prepararDescription.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.PosicionPuerta;
import bps.d100dungeon.utils.TipoPuerta;
import bps.d100dungeon.utils.TipoTabla;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogMapeo extends DialogFragment {

    /**
     * "puertas" is an object whose keys are PosicionPuerta names and whose values are TipoPuerta
     * names.
     */
    private final String JSON_COLOR = "color",
            JSON_PUERTAS = "puertas";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_mapeado, null);

        // A non-empty tag is parsed as the die value, otherwise a D100 is rolled; non-numeric text
        // makes parseInt throw.
        int valorDado;
        String tag = getTag();
        if (tag != null && !"".equals(tag)) {
            valorDado = Integer.parseInt(tag);
        } else {
            valorDado = Dado.lanzarDato(Dado.D100);
        }

        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.MP, getActivity());

        TextView eColor = v.findViewById(R.id.idColorMapeado);
        TextView eValorDado = v.findViewById(R.id.idRazaValorDado);
        ImageView eImagen = v.findViewById(R.id.idImgMapeado);

        TableLayout eTablePuertas = v.findViewById(R.id.idTablaPuertas);
        // Column 1 holds the door descriptions and stretches to take the remaining width of the
        // row.
        eTablePuertas.setColumnStretchable(1, true);

        eValorDado.setText(String.valueOf(valorDado));
        // The image depends only on the die value; value 57, for example, loads drawable "m57". A
        // drawable must exist for each value that can reach this dialog.
        eImagen.setImageDrawable(getMapeado(String.valueOf(valorDado)));

        try {
            eColor.setText(valorTabla.getString(JSON_COLOR));
            // Any JSONException thrown inside establecerPuertas also lands in the catch below, so
            // rows already added stay visible.
            establecerPuertas(valorTabla.getJSONObject(JSON_PUERTAS), eTablePuertas);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }

        builder.setView(v)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    /**
     * Adds one row for each closed door in jPuertas. Each key must be a PosicionPuerta name and
     * each value a TipoPuerta name, otherwise valueOf throws IllegalArgumentException, which the
     * JSONException catch in onCreateDialog does not handle.
     */
    private void establecerPuertas(JSONObject jPuertas, TableLayout ePuertas) throws JSONException {
        TextView ePuertaTit, ePuertaDesc;
        TableRow eTRPuerta;
        PosicionPuerta posPuerta;
        TipoPuerta tPuerta;

        Iterator<String> key = jPuertas.keys();
        // The "doors" heading is found from the root of the view tree. It starts hidden and is
        // shown only once a closed door is found.
        TextView ePuertaExiste = ePuertas.getRootView().findViewById(R.id.idTXTPuertas);
        ePuertaExiste.setVisibility(View.INVISIBLE);

        while (key.hasNext()) {
            String k = key.next();
            Log.d("establecerPuertas", "Estado de la puerta"+jPuertas.getString(k));
            // The value is converted with TipoPuerta.valueOf, which must match a constant name
            // exactly, case included.
            tPuerta = TipoPuerta.valueOf(jPuertas.getString(k));
            posPuerta = PosicionPuerta.valueOf(k);

            // Only Cerrada doors get a row; any other door type is skipped.
            if (TipoPuerta.Cerrada.equals(tPuerta)) {
                ePuertaExiste.setVisibility(View.VISIBLE);
                eTRPuerta = new TableRow(getActivity());
                TableLayout.LayoutParams param = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                eTRPuerta.setLayoutParams(param);

                ePuertaTit = new TextView(getActivity());
                TableRow.LayoutParams paramTextoTitulo = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                ePuertaTit.setLayoutParams(paramTextoTitulo);
                ePuertaTit.setPadding(5, 5, 10, 5);
                ePuertaTit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                ePuertaTit.setTypeface(ePuertaTit.getTypeface(), Typeface.BOLD);
                ePuertaDesc = new TextView(getActivity());
                TableRow.LayoutParams paramTextoDescrip = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                ePuertaDesc.setLayoutParams(paramTextoDescrip);
                ePuertaDesc.setPadding(10, 5, 15, 5);
                ePuertaDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                ePuertaTit.setText(getTextTituloPosicionPuerta(posPuerta));

                // Each closed door rolls its own D100 on the door table, independent of the
                // mapping die value.
                int dado = Dado.lanzarDato(Dado.D100);

                JSONObject jSDatosPuerta = getDatosPuerta(dado);
                String textoDescripcion = prepararDescription(jSDatosPuerta, dado);
                Log.e("establecerPuertas", "Los datos de la puerta es: "+jSDatosPuerta.toString());

                // Html.fromHtml turns the <b> and <br> markup from prepararDescription into bold
                // text and line breaks.
                ePuertaDesc.setText(Html.fromHtml(textoDescripcion));
                ePuertaDesc.setSingleLine(false);
                // setMaxWidth is in pixels. Together with multi-line mode, it makes long
                // descriptions wrap onto several lines.
                ePuertaDesc.setMaxWidth(50);
                ePuertaDesc.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                eTRPuerta.addView(ePuertaTit);
                eTRPuerta.addView(ePuertaDesc);
                ePuertas.addView(eTRPuerta);
            }
        }
    }

    /**
     * Builds the HTML description for a door entry, with a bold header made of its code and the
     * roll, followed by its description. Code "AB" stops there. Any other code adds lines for the
     * door's state, attribute, skill, success and failure. A "mod_atributo" of "0" is left out,
     * and any other value is added straight after the attribute, so attribute "A" with modifier
     * "+5" reads "A+5". A missing key throws JSONException.
     */
    private String prepararDescription(JSONObject jsDatosPuerta, int dado) throws JSONException {
        String descri = "<b>"+jsDatosPuerta.getString("codigo")+"("+dado+")</b>"
                +" "+jsDatosPuerta.getString("descripcion");

        if (!jsDatosPuerta.getString("codigo").equals("AB")) {
            descri += "<br><b>Estado:</b> " + jsDatosPuerta.getString("estado_puerta");
            descri += "<br><b>Atributo:</b> " + jsDatosPuerta.getString("atributo") + (jsDatosPuerta.getString("mod_atributo").equals("0") ? "" : jsDatosPuerta.getString("mod_atributo"));
            descri += "<br><b>Habilidad:</b> " + jsDatosPuerta.getString("habilidad");
            descri += "<br><b>Exito:</b> " + jsDatosPuerta.getString("exito");
            descri += "<br><b>Fracaso:</b> " + jsDatosPuerta.getString("fracaso");
        }

        return descri;
    }


    /**
     * Looks up the PT table entry for the given door roll.
     */
    private JSONObject getDatosPuerta(int dado) {
        Log.e("getDatosPuerta", "Valor Dado Puerta: "+dado);
        return GestorTablas.getValorTabla(dado, TipoTabla.PT, getActivity());
    }

    /**
     * Returns the string resource for the door's position, or 0 if posPuerta matches none of the
     * four cases.
     */
    private int getTextTituloPosicionPuerta(PosicionPuerta posPuerta) {
        int idText = 0;

        switch (posPuerta) {
            case arriba:
                idText = R.string.txtPosPuertaArriba;
                break;
            case derecha:
                idText = R.string.txtPosPuertaDerecha;
                break;
            case izquierda:
                idText = R.string.txtPosPuertaIzquierda;
                break;
            case abajo:
                idText = R.string.txtPosPuertaAbajo;
                break;
        }
        return idText;
    }

    /**
     * Room drawables are named "m" followed by the die value. getIdentifier returns 0 when no
     * drawable has that name.
     */
    private Drawable getMapeado(String nombre) {
        int recurso = getResources().getIdentifier("m"+nombre, "drawable", getActivity().getPackageName());
        return ContextCompat.getDrawable(getActivity(), recurso);
    }
}
