/*
 * Answers Baidu's general_basic and bankcard OCR routes by running the local tesseract program
 * instead of Baidu's own recognizer, so the words found and their line breaks can differ from the
 * real service. Optional request fields such as detect_direction and probability are ignored, and
 * the matching response fields are never returned.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Baidu AI OCR (aip.baidubce.com/rest/2.0/ocr/v1/general_basic and .../bankcard): the
 * text is read by Debian's tesseract-ocr. general_basic gives one words_result entry per non-blank
 * line; bankcard takes the longest run of digits as the card number and names the bank from the
 * number's leading digits through a small table.
 */
final class BaiduOcr {

    /**
     * Baidu language_type to tesseract language, used only when its traineddata is installed.
     */
    private static final Map<String, String> LANGUAGES = new LinkedHashMap<>();

    /**
     * Card number prefix to {bank name, card type (1 debit, 2 credit)}.
     */
    private static final Map<String, String[]> BANKS = new LinkedHashMap<>();

    private static final Pattern DIGIT_RUN = Pattern.compile("\\d(?: *\\d)*");

    private static volatile List<String> installed;

    static {
        LANGUAGES.put("CHN_ENG", "chi_sim");
        LANGUAGES.put("JAP", "jpn");
        LANGUAGES.put("KOR", "kor");
        LANGUAGES.put("FRE", "fra");
        LANGUAGES.put("SPA", "spa");
        LANGUAGES.put("POR", "por");
        LANGUAGES.put("GER", "deu");
        LANGUAGES.put("ITA", "ita");
        LANGUAGES.put("RUS", "rus");
        BANKS.put("622202", new String[]{"工商银行", "1"});
        BANKS.put("621700", new String[]{"建设银行", "1"});
        BANKS.put("622848", new String[]{"农业银行", "1"});
        BANKS.put("621661", new String[]{"中国银行", "1"});
        BANKS.put("622588", new String[]{"招商银行", "1"});
        BANKS.put("622262", new String[]{"交通银行", "1"});
        BANKS.put("621799", new String[]{"邮储银行", "1"});
    }

    private BaiduOcr() {
    }

    static void register(StubServer s) {
        s.route("/rest/2.0/ocr/v1/general_basic", req -> generalBasic(s, req));
        s.route("/rest/2.0/ocr/v1/bankcard", req -> bankcard(s, req));
    }

    /**
     * {log_id, words_result_num, words_result:[{words}]}.
     */
    private static Response generalBasic(StubServer s, Request req) throws Exception {
        Response err = ThirdParty.checkToken(s, req);
        if (err != null) {
            return err;
        }
        byte[] image;
        try {
            image = ThirdParty.imageParam(req);
        } catch (IllegalArgumentException e) {
            return ThirdParty.baiduError(216201, "image format error");
        }
        if (image == null) {
            return ThirdParty.baiduError(216101, "not enough param");
        }
        String lang = "eng";
        String code = LANGUAGES.get(req.params().getOrDefault("language_type", "CHN_ENG"));
        // Chinese is read only when tesseract's chi_sim data is installed; otherwise the default
        // CHN_ENG request is read as English alone, unlike Baidu, which always reads Chinese for
        // it.
        if (code != null && installedLanguages().contains(code)) {
            lang = code + "+eng";
        }
        String text = read(image, lang);
        if (text == null) {
            return ThirdParty.baiduError(216201, "image format error");
        }
        List<Map<String, Object>> words = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("words", line.trim());
                words.add(w);
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("log_id", ThirdParty.nextLogId());
        o.put("words_result_num", words.size());
        o.put("words_result", words);
        return Response.json(o);
    }

    /**
     * {log_id, result:{bank_card_number, bank_card_type, bank_name}}; type 0 and blanks when no
     * run of at least 13 digits is found. A number that is not in the table is a credit card when
     * it has 16 digits and starts with 3, 4 or 5, else a debit card.
     */
    private static Response bankcard(StubServer s, Request req) throws Exception {
        Response err = ThirdParty.checkToken(s, req);
        if (err != null) {
            return err;
        }
        byte[] image;
        try {
            image = ThirdParty.imageParam(req);
        } catch (IllegalArgumentException e) {
            return ThirdParty.baiduError(216201, "image format error");
        }
        if (image == null) {
            return ThirdParty.baiduError(216101, "not enough param");
        }
        String text = read(image, "eng");
        if (text == null) {
            return ThirdParty.baiduError(216201, "image format error");
        }
        String number = "";
        String digits = "";
        Matcher m = DIGIT_RUN.matcher(text);
        while (m.find()) {
            String d = m.group().replace(" ", "");
            if (d.length() > digits.length()) {
                digits = d;
                number = m.group().replaceAll(" +", " ");
            }
        }
        int type = 0;
        String bank = "";
        if (digits.length() >= 13) {
            // The bank name comes only from the seven six-digit prefixes in BANKS, so most cards
            // get an empty bank_name here, unlike Baidu, which names the issuing bank from its own
            // card data.
            String[] known = BANKS.get(digits.substring(0, 6));
            if (known != null) {
                bank = known[0];
                type = Integer.parseInt(known[1]);
            } else {
                type = digits.length() == 16 && "345".indexOf(digits.charAt(0)) >= 0 ? 2 : 1;
            }
        } else {
            number = "";
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bank_card_number", number);
        result.put("bank_card_type", type);
        result.put("bank_name", bank);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("log_id", ThirdParty.nextLogId());
        o.put("result", result);
        return Response.json(o);
    }

    /**
     * Runs tesseract on the image; null when it cannot read it.
     */
    private static String read(byte[] image, String lang) throws IOException, InterruptedException {
        Path file = Files.createTempFile("ocr", ".img");
        try {
            Files.write(file, image);
            return run("tesseract", file.toString(), "stdout", "-l", lang);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    private static List<String> installedLanguages() throws IOException, InterruptedException {
        if (installed == null) {
            List<String> langs = new ArrayList<>();
            String out = run("tesseract", "--list-langs");
            if (out != null) {
                for (String line : out.split("\n")) {
                    if (!line.trim().isEmpty() && !line.startsWith("List of")) {
                        langs.add(line.trim());
                    }
                }
            }
            installed = langs;
        }
        return installed;
    }

    /**
     * The command's standard output, or null when it fails or takes over a minute.
     */
    private static String run(String... cmd) throws IOException, InterruptedException {
        Process proc = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out;
        try (InputStream in = proc.getInputStream()) {
            out = in.readAllBytes();
        }
        if (!proc.waitFor(60, TimeUnit.SECONDS)) {
            proc.destroyForcibly();
            return null;
        }
        return proc.exitValue() == 0 ? new String(out, StandardCharsets.UTF_8) : null;
    }
}
