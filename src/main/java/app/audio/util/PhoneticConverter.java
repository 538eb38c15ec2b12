/*
 * Turns text into strings of numeric ids using a fixed table filled once in the constructor. The
 * constructor parses one embedded block of tab-separated lines, each pairing an id with a text
 * key, and stores them key-to-id in the public table. convert then reads that table: an exact
 * match on the whole input returns its id, and otherwise each character is replaced by its id when
 * it has one and kept as is when it has none.
 */
package app.audio.util;

import java.util.HashMap;

public class PhoneticConverter {
    // Maps a letter, syllable, word or sound symbol to its numeric id
    public HashMap<String, String> table = new HashMap<>();

    /**
     * Fills the table that convert relies on, so it must run before any convert call; no other
     * method in this class adds entries.
     */
    public PhoneticConverter() {
        this.table.clear();
        // The whole table is one string wrapped in a one-element array, and taking element 0 and
        // splitting on newlines yields one "id<TAB>key" line per entry, so a key can hold neither
        // a newline nor a tab.
        String[] lines = (new String[]{
                "1\t\u0410\n2\t\u0430\n3\t\u0411\n4\t\u0431\n5\t\u0412\n6\t\u0432\n7\t\u0413\n8\t\u0433\n9\t\u0414\n10\t\u0434\n11\t\u0415\n12\t\u0435\n13\t\u0401\n14\t\u0451\n15\t\u0416\n16\t\u0436" +
                        "\n17\t\u0417\n18\t\u0437\n19\t\u0418\n20\t\u0438\n21\t\u0419\n22\t\u0439\n23\t\u041a\n24\t\u043a\n25\t\u041b\n26\t\u043b\n27\t\u041c\n28\t\u043c\n29\t\u041d" +
                        "\n30\t\u043d\n31\t\u041e\n32\t\u043e\n33\t\u041f\n34\t\u043f\n35\t\u0420\n36\t\u0440\n37\t\u0421\n38\t\u0441\n39\t\u0422\n40\t\u0442\n41\t\u0423\n42\t\u0443" +
                        "\n43\t\u0424\n44\t\u0444\n45\t\u0425\n46\t\u0445\n47\t\u0426\n48\t\u0446\n49\t\u0427\n50\t\u0447\n51\t\u0428\n52\t\u0448\n53\t\u0429\n54\t\u0449\n55\t\u044b" +
                        "\n56\t\u042d\n57\t\u044d\n58\t\u042e\n59\t\u044e\n60\t\u042f\n61\t\u044f\n62\t\u0430\n63\t\u043e\n64\t\u0443\n65\t\u044b\n66\t\u044d\n67\t\u044f\n68\t\u0451" +
                        "\n69\t\u044e\n70\t\u0438\n71\t\u0435\n72\t\u0431\u0430\u043dk\n73\t\u043e\u043d\n74\t\u0443\u043c\n75\t\u0441\u044b\u043d\n76\t\u043c\u044d\u0440\n77\t\u043c\u044f\u0441\u043e\n78\t\u0451\u0436\n79\t\u044e\u0433" +
                        "\n80\t\u0438\n81\t\u0442\u0435\u043a\u0441\u0442\n82\t/p/\n83\t/b/\n84\t/f/\n85\t/v/\n86\t/k/\n87\t/g/\n88\t/t/\n89\t/d/" +
                        "\n90\t/s/\n91\t/z/\n92\t/x/\n93\t/m/\n94\t/n/\n95\t/\u026b/\n96\t/r/\n97\t/\u0440\u2019/\n98\t/b\u2019/\n99\t/f\u2019/" +
                        "\n100\t/v\u2019/\n101\t/k\u2019/\n102\t/g\u2019/\n103\t/t\u2019/\n104\t/d\u2019/\n105\t/s\u2019/\n106\t/z\u2019/\n107\t/x\u2019/" +
                        "\n108\t/m\u2019/\n109\t/n\u2019/\n110\t/\u026b\u2019/\n111\t/r\u2019/\n112\t\u041f\u0443\u0442\u0438\u043d\n112\t\u043f\u0443\u0442\u0438\u043d\n113\t\u0431\u0430\u043d\u043a\n114\t\u0444\u043b\u0430\u0433" +
                        "\n115\t\u0432\u0430\u0437\u0430\n116\t\u043a\u043e\u0444\u0435\n117\t\u0433\u0430\u0437\n118\t\u0442\u0443\u0442\n119\t\u0434\u0430\n120\t\u0441\u0443\u043f\n121\t\u0437\u0443\u0431\n122\t\u0445\u043e\u043a\u043a\u0435\u0439\n123\t\u043c\u0430\u043c\u0430" +
                        "\n124\t\u043d\u043e\u0441\n125\t\u043b\u0430\u043c\u043f\u0430\n126\t\u0440\u043e\u0437\u0430\n127\t\u043f\u0438\u0432\u043e\n128\t\u0431\u0435\u043b\u044b\u0439\n129\t\u0424\u0451\u0434\u043e\u0440\n129\t\u0444\u0451\u0434\u043e\u0440\n130\t\u0441\u0432\u044f\u0437\u044c" +
                        "\n131\t\u0442\u043e\u043a\u0438\u043e\n132\t\u0433\u0438\u0442\u0430\u0440\u0430\n133\t\u0442\u0451\u0442\u044f\n134\t\u0434\u044f\u0434\u044f\n135\t\u0441\u0435\u0441\u0442\u0440\u0430\n136\t\u0437\u0438\u043c\u0430\n137\t\u0445\u0438\u043c\u0438\u044f\n138\t\u043c\u0435\u0441\u044f\u0446" +
                        "\n139\t\u043d\u0435\u0442\n140\t\u043b\u0438\u0444\u0442\n141\t\u0440\u0438\u0441\n142\t\u0448\n143\t\u0436\n144\t\u0446\n145\t\u0448\u0430\u043c\u043f\u0443\u043d\u044c\n146\t\u0436\u0438\u0437\u043d\u044c\n147\t\u0446\u0430\u0440\u044c" +
                        "\n148\t\u0447\n149\t\u0449\n150\t\u0439\n151\t\u0447\u0430\u0441\n152\t\u0449\u0435\u043a\u0430\n153\t\u043c\u0430\u0439\n154\t\u0441\u0442\u0430\u0442\u044c\u044f\n155\t\u0441\u044a\u0435\u0437\u0434\n156\t\u0431\u0430\u043d\u0430\u043d" +
                        "\n157\t\u043e\u043d\u043e\n158\t\u043b\u0430\u043c\u043f\u0430\n159\t\u043a\u043e\u0441\u043c\u043e\u0441\n160\t\u0441\u0435\u0441\u0442\u0440\u0430\n161\t\u044f\u0437\u044b\u043a\n162\t\u043c\u043e\u0440\u0435\n163\t\u0434\u044f\u0434\u044f\n164\t\u0448\u0438" +
                        "\n165\t\u0448\u0435\n166\t\u0436\u0438\n167\t\u0436\u0435\n168\t\u043e\u0448\u0438\u0431\u043a\u0430\n169\t\u0448\u0435\u0444\n170\t\u0436\u0438\u0437\u043d\u044c\n171\t\u0442\u043e\u0436\u0435"
        })[0].split("\n");
        for (String line : lines) {
            // Every line must contain a tab, or fields[1] throws ArrayIndexOutOfBoundsException.
            String[] fields = line.split("\t");
            // Stored key-to-id, the reverse of the line order. Ids can repeat, as 112 and 129 each
            // appear on two lines, so several keys may share one id; a key that appears twice
            // keeps the id of its last line because put overwrites.
            this.table.put(fields[1], fields[0]);
        }
    }

    // Looks up the whole string first, else converts it character by character
    public String convert(String text) {
        // A whole-string match wins even when the same text could also be converted piece by
        // piece. A null text makes containsKey return false on a HashMap and then fails with
        // NullPointerException at text.length().
        if (this.table.containsKey(text)) {
            return this.table.get(text);
        }
        StringBuilder sb = new StringBuilder();
        // Each char is looked up on its own, so only one-character keys take part here, and a char
        // with no entry is appended unchanged. Ids are joined with no separator: two chars whose
        // ids are 5 and 12 give "512".
        for (int i = 0; i < text.length(); i++) {
            String piece = String.valueOf(text.charAt(i));
            if (this.table.containsKey(piece)) {
                piece = this.table.get(piece);
            }
            sb.append(piece);
        }
        // trim strips leading and trailing whitespace, which can only come from unmapped
        // characters since every stored id is made of digits; whitespace between pieces stays.
        return sb.toString().trim();
    }
}
