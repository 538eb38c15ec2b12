/*
 * Abstract character record giving an id, the character, its melletia and a path.
 */
package app.model.entry;

public abstract class CharInfo {
  public abstract long getCharId();

  public abstract String getCharacter();

  public abstract String getMelletia();

  public abstract String getCharPath();

}
