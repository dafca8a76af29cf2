package bps.d100dungeon.utils.filtros;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets typed text through only when the text it leaves is a whole number from min to max; other
 * text is dropped, so the field keeps what it had. A deletion always goes through, so the field
 * can be emptied to let the opened dialog roll its own value.
 */
public class RangoDados implements InputFilter {
  private int min;
  private int max;

  public RangoDados(int min, int max) {
    this.min = min;
    this.max = max;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                             int dend) {
    String texto = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
        + dest.subSequence(dend, dest.length());
    try {
      int valor = Integer.parseInt(texto);
      if (valor >= min && valor <= max) {
        return null;
      }
    } catch (NumberFormatException e) {
      // Not a whole number: refused below
    }
    return "";
  }
}
