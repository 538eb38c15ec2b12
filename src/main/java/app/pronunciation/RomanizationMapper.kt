/*
 * Turns text into numeric codes using a built-in table. A whole-string match returns its code
 * directly. Otherwise each character is looked up alone, and characters with no entry pass through
 * unchanged. The table is parsed into charMap once per instance in init, and toPhonetic only reads
 * it.
 */
package app.pronunciation

class RomanizationMapper {
    /**
     * Keys are single letters, single accented characters, bracketed symbols such as "[aj]" and
     * whole words. Values are decimal code strings.
     */
    val charMap: HashMap<String, String>

    /**
     * A whole-string hit wins: "ela" returns "39". Otherwise the codes are joined with no
     * separator: "ba" gives "2" + "1" = "21", and "b!" gives "2!". An empty input yields "".
     */
    fun toPhonetic(charStr: String): String {
        return if (charMap.containsKey(charStr)) charMap[charStr]!! else {
            val builder = StringBuilder()
            // The fallback works one UTF-16 char at a time, so only single-character keys can
            // match here. Multi-character keys such as "[a]" or "sim" apply only to the whole
            // input.
            for (i in 0 until charStr.length) {
                val subStr = charStr[i].toString()
                val mappedSubStr = if (charMap.containsKey(subStr)) charMap[subStr]!! else subStr
                builder.append(mappedSubStr)
            }
            val result = builder.toString()
            // Only the fallback result is trimmed, removing leading and trailing chars at or below
            // space. Interior spaces stay, and whole-string hits are returned untrimmed.
            result.trim { it <= ' ' }
        }
    }

    init {
        charMap = HashMap()
        charMap.clear()
        val SRC_SPLITTER = "\n"
        val SRC_FIELD_SPLITTER = "\t"
        // One "key<TAB>value" entry per line
        val SRC_ROMAN = "a\t1\nb\t2\nc\t3\nd\t4\ne\t5\nf\t6\ng\t7\nh\t8\ni\t9\nj\t10\nk\t11\nl\t12\nm\t13\nn\t14\no\t15\np\t16\nq\t17\nr\t18\ns\t19\nt\t20\nu\t21\nv\t22\nx\t23\nz\t24\nw\t25\ny\t26\n[a]\t27\nol\u00e1\t28\nacho\t29\nTom\u00e1s\t30\nobrigado\t31\n[\u03b1]\t32\ndia\t33\nT\u00e2nia\t34\nAna\t35\n[\u03b5]\t37\ncaf\u00e9\t38\nela\t39\njanela\t40\n[e]\t41\nvoc\u00ea\t42\ntema\t44\ncinema\t45\nele\t46\nverde\t47\n[i]\t48\nestudo\t50\nsa\u00fade\t52\n\u00f3leo\t54\n[i]\t55\nisso\t56\na\u00e7a\u00ed\t57\n[\u037b]\t58\nav\u00f3\t59\nagora\t61\nvoc\u00ea\t63\n[o]\t65\nav\u00f4\t66\ncomo\t68\nobrigado\t71\npode\t72\nsobretudo\t75\n[u]\t76\nsobretudo\t77\namigo\t78\nbonito\t79\nmotivo\t80\ntudo\t81\n[\u00e3]\t83\nmanh\u00e3\t86\ntamb\u00e9m\t87\nestudante\t88\n[\u1ebd]\t89\ntempo\t91\ncento\t92\n[\u0129]\t93\nsim\t95\ntinta\t96\n[\u00f5]\t97\nbom\t99\nonde\t100\n[\u0169]\t101\num\t103\nmundo\t104\n[aj]\t105\npai\t106\n[aw]\t108\naula\t109\n[ej]\t111\nfalei\t112\nestudei\t113\n[ew]\t114\nmeu\t115\n[oj]\t117\nfoi\t118\n[ow]\t120\nsou\t121\nfalou\t122\n[wa]\t123\n\u00e1gua\t124\n[\u00e3w]\t126\nn\u00e3o\t128\nfalam\t130\n[\u00e3j]\t132\nm\u00e3e\t133\nc\u00e3ibra\t136\nbem\t137\ntamb\u00e9m\t138\n[\u00f5j]\t139\nlim\u00f5es\t141\n[\u0169j]\t142\nmuito\t143\n[iw]\t157\nabriu\t159\n[uj]\t160\ncontribui\t161\n[waj]\t163\nUruguai\t164\n[wej]\t166\naveriguei\t167\n[wiw]\t168\ndelinguiu\t169\n[w\u00e3w]\t170\nsagu\u00e3o\t171\n[w\u1ebdj]\t172\nadequem\t173\n[w\u00f5j]\t174\nsagu\u00f5es\t175\nboa\t176\nc\u00e1\t178\ncedo\t181\nmo\u00e7a\t183\na\u00e7\u00facar\t185\ndama\t186\nficar\t188\ngosto\t191\ngigante\t194\nhoje\t195\nmala\t200\nsal\t201\nsol\t202\nnome\t205\nporta\t207\nrato\t209\ncarro\t211\nIsrael\t215\ncara\t216\nsala\t218\nmassa\t223\nmesa\t225\nmesmo\t227\nvida\t231\novo\t232\nxarope\t233\ncaixa\t234\nf\u00eanix\t235\nt\u00e1xi\t236\nexame\t237\nzero\t239\ndez\t241\nfeliz\t242\nch\u00e1\t244\nminha\t246\nningu\u00e9m\t247\nconseguir\t248\nigual\t249\nlinguista\t250\nquente\t251\nquilo\t252\nqual\t253\ntranquilo\t254\nBrasil\t255\nglobo\t277\npneu\t283\ntio\t295\ndente\t297\nmas\t309\nestar\t318\njuiz\t319\ntrabalham\t329\nsabem\t330\npudim\t331\nbombom\t332\nalgum\t333\n\u00e1\t340\n\u00e9\t341\n\u00ed\t342\n\u00f3\t343\n\u00fa\t344\n\u00e2\t345\n\u00ea\t346\n\u00f4\t347\n\u00e3\t348\n\u00f5\t349\n\u00e0\t350\n[\u1ebdj]\t351\n\u00e0s\t352\nfala\t353\nma\u00e7\u00e3\t354\npr\u00f3ximo\t355\nj\u00e1\t356\nisto\t357\nquando\t358\nsua\t359\ncliente\t360\npa\u00eds\t361\npais\t362\nsair\t363"
        // The table has no trailing newline or blank line, so every split piece is a real entry
        // and no "" key is created.
        val mapDict = SRC_ROMAN.split(SRC_SPLITTER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (charItemStr in mapDict) {
            // Each line must contain a tab. A line without one leaves mapEntry with a single
            // element, and mapEntry[1] would then throw.
            val mapEntry = charItemStr.split(SRC_FIELD_SPLITTER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Keys are stored lowercased and also as written, but toPhonetic does not lowercase its
            // input, so other capitalisations will not match. A repeated key keeps its last value, so "[i]"
            // maps to 55 and "obrigado" to 71.
            charMap[mapEntry[0].toLowerCase()] = mapEntry[1]
            charMap[mapEntry[0]] = mapEntry[1]
        }
    }
}
