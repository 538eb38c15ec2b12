package app.model.entry;

/**
 * Word record exposing the word with its melletia and luoma readings.
 */
public abstract class WordInfo {

  public abstract String getWord();

  public abstract String getMelletia();

  public abstract String getLuoma();

}
