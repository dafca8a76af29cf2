/*
 * Looks up one row of a game table for a roll. getValorTabla maps the TipoTabla to a raw resource
 * name through TablaJson, reads that resource into a string, then parses it and scans its "data"
 * array. Depending on the type, a row is matched on its id or on an inclusive
 * valor_minimo..valor_maximo range. Each call rereads and reparses the resource; JSON and read
 * errors are logged, and a lookup that fails or finds nothing returns null.
 */
package bps.d100dungeon.utils;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GestorTablas {
  private static final String JSON_DATA = "data";
  private static final String JSON_ID = "id";
  private static final String JSON_VALOR_MINIMO = "valor_minimo";
  private static final String JSON_VALOR_MAXIMO = "valor_maximo";

  public static JSONObject getValorTabla(int tirada, TipoTabla tabla, Activity a) {
    JSONObject oData = null;
    String jsonString = loadJSONFromAsset(TablaJson.TABLAS.get(tabla), a);
    // Some tables are looked up by exact id, the rest by value range
    switch (tabla) {
      case MP:
      case ATAQUE:
      case CP:
        oData = buscarValor(jsonString, tirada);
        break;
      case CP1:
      case CP2:
      case CP3:
      case CP4:
      case PT:
      case TA:
      case TB:
      case TC:
      case AM:
      case SM:
      case BQ:
      case OJ:
      case HC:
      case ML:
      case BN:
      case MS:
      case AD:
      case EC:
      case SD:
      case RZ:
      case GG:
      case REACCION_MONSTRUO:
        oData = buscarValorRango(jsonString, tirada);
        break;
    }
    // A type named in neither group, such as T, leaves oData null.
    return oData;
  }

  /**
   * Compares the roll's decimal text with each row's id as text, so 7 matches "7" or 7 but not
   * "07"; the first match wins, and a row without id ends the scan with null.
   */
  private static JSONObject buscarValor(String jsonStr, int valor) {
    JSONObject oFila = null;
    try {
      JSONObject jObject = new JSONObject(jsonStr);
      JSONArray jArray = jObject.getJSONArray(JSON_DATA);
      for (int i = 0; i < jArray.length(); i++) {
        oFila = jArray.getJSONObject(i);
        Log.d("Details-->", oFila.getString(JSON_ID));
        if (String.valueOf(valor).equals(oFila.getString(JSON_ID))) {
          return oFila;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("buscarValor", "Error al buscar un elemento en JSON", e);
    }
    return null;
  }

  private static JSONObject buscarValorRango(String jsonStr, int valor) {
    JSONObject oFila = null;
    try {
      JSONObject jObject = new JSONObject(jsonStr);
      JSONArray jArray = jObject.getJSONArray(JSON_DATA);
      oFila = buscarValorRango(jArray, valor);
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("buscarValor", "Error al buscar un elemento en JSON", e);
    }
    return oFila;
  }

  /**
   * Resolves tableName as a raw resource in the app package and copies it, decoded as UTF-8, into
   * a string 1024 chars at a time; on an IOException the text read so far is returned.
   */
  private static String loadJSONFromAsset(String tableName, Activity a) {
    char[] buffer = new char[1024];
    Writer writer = new StringWriter();
    int resourceId = a.getResources().getIdentifier(tableName,
        "raw", a.getPackageName());
    InputStream is = a.getResources().openRawResource(resourceId);
    try {
      Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      int n;
      while ((n = reader.read(buffer)) != -1) {
        writer.write(buffer, 0, n);
      }
    } catch (IOException e) {
      e.printStackTrace();
      Log.e("loadJSONFromAsset", "Error al abrir el recurso", e);
    } finally {
      try {
        if (is != null) {
          is.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return writer.toString();
  }

  /**
   * Returns the first row with valor_minimo <= valor <= valor_maximo: with rows 1–10 and 11–20, a
   * roll of 10 hits the first row and 11 the second. Overlapping ranges resolve to the earlier
   * row; a roll outside every range, or a row missing either bound, gives null.
   */
  public static JSONObject buscarValorRango(JSONArray jArray, int valor) {
    JSONObject oFila = null;
    try {
      for (int i = 0; i < jArray.length(); i++) {
        oFila = jArray.getJSONObject(i);
        Log.d("Details-->", oFila.getString(JSON_VALOR_MINIMO));
        if ((oFila.getInt(JSON_VALOR_MINIMO) <= valor) && (oFila.getInt(JSON_VALOR_MAXIMO) >= valor)) {
          return oFila;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("buscarValorRango", "Error al buscar en el array de json");
    }
    return null;
  }
}
