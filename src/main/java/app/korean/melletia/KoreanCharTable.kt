/*
 * Serves a fixed 20-by-9 grid to a table view through TableDataSource, all cut from one
 * tab-separated literal of 180 entries whose first entry is "ALL". Row headers, column headers and
 * cells are all index lookups into that same flat list. getItem also fetches each cell's melletia
 * from KoCharRepository. The literal is re-split on every call, so nothing is cached between
 * calls.
 */
package app.korean.melletia

import android.content.Context

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.KOCharMelletia

import app.db.version.KoCharRepository

class KoreanCharTable : TableDataSource<String, String, String, KOCharMelletia> {
  /**
   * These counts must match the literal: 20 rows of 9 entries make its 180 entries, so raising
   * either without lengthening the literal makes lookups throw.
   */
  override fun getRowCount(): Int {
    return 20
  }

  override fun getColumnCount(): Int {
    return 9
  }

  // Each row spans 9 cells; its first cell is the row header.
  override fun getRowHeader(row: Int): String {
    // dropLastWhile only trims trailing empty pieces, and this literal has none. Row 0 gives
    // "ALL"; row 2 reads index 2 * 9 = 18.
    return "ALL\t\u314f\t\u3153\t\u3157\t\u315c\t\u3161\t\u3163\t\u3150\t\u3154\t\u3131\t\uac00\t\uac70\t\uace0\t\uad6c\t\uadf8\t\uae30\t\uac1c\t\uac8c\t\u3134\t\ub098\t\ub108\t\ub178\t\ub204\t\ub290\t\ub2c8\t\ub0b4\t\ub124\t\u3137\t\ub2e4\t\ub354\t\ub3c4\t\ub450\t\ub4dc\t\ub514\t\ub300\t\ub370\t\u3139\t\ub77c\t\ub7ec\t\ub85c\t\ub8e8\t\ub974\t\ub9ac\t\ub798\t\ub808\t\u3141\t\ub9c8\t\uba38\t\ubaa8\t\ubb34\t\ubbc0\t\ubbf8\t\ub9e4\t\uba54\t\u3142\t\ubc14\t\ubc84\t\ubcf4\t\ubd80\t\ube0c\t\ube44\t\ubc30\t\ubca0\t\u3145\t\uc0ac\t\uc11c\t\uc18c\t\uc218\t\uc2a4\t\uc2dc\t\uc0c8\t\uc138\t\u3147\t\uc544\t\uc5b4\t\uc624\t\uc6b0\t\uc73c\t\uc774\t\uc560\t\uc5d0\t\u3148\t\uc790\t\uc800\t\uc870\t\uc8fc\t\uc988\t\uc9c0\t\uc7ac\t\uc81c\t\u314a\t\ucc28\t\ucc98\t\ucd08\t\ucd94\t\uce20\t\uce58\t\ucc44\t\uccb4\t\u314b\t\uce74\t\ucee4\t\ucf54\t\ucfe0\t\ud06c\t\ud0a4\t\uce90\t\ucf00\t\u314c\t\ud0c0\t\ud130\t\ud1a0\t\ud22c\t\ud2b8\t\ud2f0\t\ud0dc\t\ud14c\t\u314d\t\ud30c\t\ud37c\t\ud3ec\t\ud478\t\ud504\t\ud53c\t\ud328\t\ud398\t\u314e\t\ud558\t\ud5c8\t\ud638\t\ud6c4\t\ud750\t\ud788\t\ud574\t\ud5e4\t\u3132\t\uae4c\t\uaebc\t\uaf2c\t\uafb8\t\ub044\t\ub07c\t\uae68\t\uaed8\t\u3138\t\ub530\t\ub5a0\t\ub610\t\ub69c\t\ub728\t\ub760\t\ub54c\t\ub5bc\t\u3143\t\ube60\t\ubed0\t\ubf40\t\ubfcc\t\uc058\t\uc090\t\ube7c\t\ubeec\t\u3146\t\uc2f8\t\uc368\t\uc3d8\t\uc464\t\uc4f0\t\uc528\t\uc314\t\uc384\t\u3149\t\uc9dc\t\uca4c\t\ucabc\t\ucb48\t\ucbd4\t\ucc0c\t\uc9f8\t\uca68".split("\t".toRegex())
      .dropLastWhile { it.isEmpty() }.toTypedArray()[row * 9]
  }

  override fun getColumnHeader(column: Int): String {
    // Column headers come from the literal's first row by indexing column directly, so column 0
    // gives "ALL" just as row 0 does. Any index up to 179 succeeds, so a column above 8 returns an
    // entry from a later row instead of failing.
    return "ALL\t\u314f\t\u3153\t\u3157\t\u315c\t\u3161\t\u3163\t\u3150\t\u3154\t\u3131\t\uac00\t\uac70\t\uace0\t\uad6c\t\uadf8\t\uae30\t\uac1c\t\uac8c\t\u3134\t\ub098\t\ub108\t\ub178\t\ub204\t\ub290\t\ub2c8\t\ub0b4\t\ub124\t\u3137\t\ub2e4\t\ub354\t\ub3c4\t\ub450\t\ub4dc\t\ub514\t\ub300\t\ub370\t\u3139\t\ub77c\t\ub7ec\t\ub85c\t\ub8e8\t\ub974\t\ub9ac\t\ub798\t\ub808\t\u3141\t\ub9c8\t\uba38\t\ubaa8\t\ubb34\t\ubbc0\t\ubbf8\t\ub9e4\t\uba54\t\u3142\t\ubc14\t\ubc84\t\ubcf4\t\ubd80\t\ube0c\t\ube44\t\ubc30\t\ubca0\t\u3145\t\uc0ac\t\uc11c\t\uc18c\t\uc218\t\uc2a4\t\uc2dc\t\uc0c8\t\uc138\t\u3147\t\uc544\t\uc5b4\t\uc624\t\uc6b0\t\uc73c\t\uc774\t\uc560\t\uc5d0\t\u3148\t\uc790\t\uc800\t\uc870\t\uc8fc\t\uc988\t\uc9c0\t\uc7ac\t\uc81c\t\u314a\t\ucc28\t\ucc98\t\ucd08\t\ucd94\t\uce20\t\uce58\t\ucc44\t\uccb4\t\u314b\t\uce74\t\ucee4\t\ucf54\t\ucfe0\t\ud06c\t\ud0a4\t\uce90\t\ucf00\t\u314c\t\ud0c0\t\ud130\t\ud1a0\t\ud22c\t\ud2b8\t\ud2f0\t\ud0dc\t\ud14c\t\u314d\t\ud30c\t\ud37c\t\ud3ec\t\ud478\t\ud504\t\ud53c\t\ud328\t\ud398\t\u314e\t\ud558\t\ud5c8\t\ud638\t\ud6c4\t\ud750\t\ud788\t\ud574\t\ud5e4\t\u3132\t\uae4c\t\uaebc\t\uaf2c\t\uafb8\t\ub044\t\ub07c\t\uae68\t\uaed8\t\u3138\t\ub530\t\ub5a0\t\ub610\t\ub69c\t\ub728\t\ub760\t\ub54c\t\ub5bc\t\u3143\t\ube60\t\ubed0\t\ubf40\t\ubfcc\t\uc058\t\uc090\t\ube7c\t\ubeec\t\u3146\t\uc2f8\t\uc368\t\uc3d8\t\uc464\t\uc4f0\t\uc528\t\uc314\t\uc384\t\u3149\t\uc9dc\t\uca4c\t\ucabc\t\ucb48\t\ucbd4\t\ucc0c\t\uc9f8\t\uca68".split("\t".toRegex())
      .dropLastWhile { it.isEmpty() }.toTypedArray()[column]
  }

  override fun getFirstHeader(context: Context): String {
    // The string is read from the application instance's resources, not from the context argument.
    // The !! throws NullPointerException if that instance is not yet set.
    val resources = LingoSkillApplication.instance!!.applicationContext.resources
    return resources.getString(R.string.all)
  }

  override fun getItem(row: Int, column: Int): KOCharMelletia {
    // The flat index is row * 9 + column, so row 1, column 3 gives index 12. A column above 8
    // spills into the next row, and any index of 180 or more throws
    // ArrayIndexOutOfBoundsException.
    val chars = "ALL\t\u314f\t\u3153\t\u3157\t\u315c\t\u3161\t\u3163\t\u3150\t\u3154\t\u3131\t\uac00\t\uac70\t\uace0\t\uad6c\t\uadf8\t\uae30\t\uac1c\t\uac8c\t\u3134\t\ub098\t\ub108\t\ub178\t\ub204\t\ub290\t\ub2c8\t\ub0b4\t\ub124\t\u3137\t\ub2e4\t\ub354\t\ub3c4\t\ub450\t\ub4dc\t\ub514\t\ub300\t\ub370\t\u3139\t\ub77c\t\ub7ec\t\ub85c\t\ub8e8\t\ub974\t\ub9ac\t\ub798\t\ub808\t\u3141\t\ub9c8\t\uba38\t\ubaa8\t\ubb34\t\ubbc0\t\ubbf8\t\ub9e4\t\uba54\t\u3142\t\ubc14\t\ubc84\t\ubcf4\t\ubd80\t\ube0c\t\ube44\t\ubc30\t\ubca0\t\u3145\t\uc0ac\t\uc11c\t\uc18c\t\uc218\t\uc2a4\t\uc2dc\t\uc0c8\t\uc138\t\u3147\t\uc544\t\uc5b4\t\uc624\t\uc6b0\t\uc73c\t\uc774\t\uc560\t\uc5d0\t\u3148\t\uc790\t\uc800\t\uc870\t\uc8fc\t\uc988\t\uc9c0\t\uc7ac\t\uc81c\t\u314a\t\ucc28\t\ucc98\t\ucd08\t\ucd94\t\uce20\t\uce58\t\ucc44\t\uccb4\t\u314b\t\uce74\t\ucee4\t\ucf54\t\ucfe0\t\ud06c\t\ud0a4\t\uce90\t\ucf00\t\u314c\t\ud0c0\t\ud130\t\ud1a0\t\ud22c\t\ud2b8\t\ud2f0\t\ud0dc\t\ud14c\t\u314d\t\ud30c\t\ud37c\t\ud3ec\t\ud478\t\ud504\t\ud53c\t\ud328\t\ud398\t\u314e\t\ud558\t\ud5c8\t\ud638\t\ud6c4\t\ud750\t\ud788\t\ud574\t\ud5e4\t\u3132\t\uae4c\t\uaebc\t\uaf2c\t\uafb8\t\ub044\t\ub07c\t\uae68\t\uaed8\t\u3138\t\ub530\t\ub5a0\t\ub610\t\ub69c\t\ub728\t\ub760\t\ub54c\t\ub5bc\t\u3143\t\ube60\t\ubed0\t\ubf40\t\ubfcc\t\uc058\t\uc090\t\ube7c\t\ubeec\t\u3146\t\uc2f8\t\uc368\t\uc3d8\t\uc464\t\uc4f0\t\uc528\t\uc314\t\uc384\t\u3149\t\uc9dc\t\uca4c\t\ucabc\t\ucb48\t\ucbd4\t\ucc0c\t\uc9f8\t\uca68".split("\t".toRegex())
        .dropLastWhile { it.isEmpty() }.toTypedArray()[row * 9 + column]
    val item = KOCharMelletia()
    item.character = chars
    // The repository is queried with the same entry shown in the cell, so getItem(0, 0) asks it
    // for "ALL".
    item.melletia = KoCharRepository.getInstance().getMelletia2(chars)
    return item
  }
}
