/*
 * Hex-encodes bytes, computes HMAC-SHA256 and SHA-256 digests, and builds fixed lists of song quiz
 * entries and of format and voice-effect options. The digest helpers pass raw bytes to toHex. Both
 * catch every exception and return null or an empty string instead of throwing. Each list method
 * builds a new list on every call.
 */
package com.music.wortkhjy.cut.util;

import com.music.wortkhjy.cut.entity.DataModel;
import com.music.wortkhjy.cut.entity.TransformTypeModel;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {

    /**
     * Emits two lowercase hex digits per byte, so a 32-byte digest gives 64 characters and an
     * empty array gives "".
     */
    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            // Masking stops sign extension: byte -1 gives "ff", not "ffffffff".
            String s = Integer.toHexString(b & 0xFF);
            // 0x0a gives "a", so a leading zero keeps it at two characters.
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Returns a 32-byte MAC, or null on any failure, so check for null before calling toHex. msg
     * is encoded with the platform default charset.
     */
    public static byte[] hmacSha256(byte[] key, String msg) {
        Mac mac = null;
        byte[] bytes = null;
        try {
            mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, mac.getAlgorithm());
            mac.init(secretKeySpec);
            bytes = mac.doFinal(msg.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * Each entry holds a lyric excerpt with an underscore blank, then the text that fills the
     * blank, then the song's name.
     */
    public static List<DataModel> getLoveSongs() {
        List<DataModel> models = new ArrayList<>();
        models.add(new DataModel("还没好好地感受\n雪花绽放的气候\n,______,会更明白什么是温柔...", "我们一起颤抖", "红豆"));
        models.add(new DataModel("既然爱了就不后悔\n再多的苦我也愿意背\n_______\n爱如潮水将我向你推\n紧紧跟随\n爱如潮水它将你我包围...", "我的爱如潮水", "爱如潮水"));
        models.add(new DataModel("女：因为爱情 简单的生长\n男：依然随时可以为你疯狂\n女：______ 怎么会有沧桑\n男：所以我们还是年轻的模样\n女：因为爱情 在那个地方", "因为爱情", "因为爱情"));
        models.add(new DataModel("我送你离开 ______\n你无声黑白\n沉默年代 或许不该\n太遥远的相爱\n我送你离开 天涯之外", "千里之外", "千里之外"));
        models.add(new DataModel("忘了有多久\n再没听到你\n对我说你 _____\n我想了很久\n我开始慌了", "最爱的故事", "童话"));
        models.add(new DataModel("______长睫毛 迷人的无可救药\n我放慢了步调 感觉像是喝醉了\n终于找到 心有灵犀的美好\n一辈子暖暖的好\n我永远爱你到老", "小酒窝 ", "小酒窝 "));
        return models;
    }

    /**
     * 红歌
     */
    public static List<DataModel> getRedSongs() {
        List<DataModel> models = new ArrayList<>();
        models.add(new DataModel("东方红，太阳升，中国出了个毛泽东\n他为人民谋幸福，呼儿嗨哟，他是人民大救星\n他为人民谋幸福，呼儿嗨哟，他是人民大救星\n，_____，爱人民，他是我们的带路人", "毛主席", "东方红"));
        models.add(new DataModel("是谁带来远古的呼唤\n是谁留下千年的祈盼\n难道说还有无言的歌\n还是那久久不能忘怀的眷恋\n哦\n我看见一座座山一座座山川\n一座座山川相连\n呀啦索\n，________。", "那可是青藏高原", "青藏高原"));
        models.add(new DataModel("______，\n弯过了几道弯\n几十里水路到湘江\n江边有个什么县那\n出了个什么人\n领导人民得解放\n呀伊呀伊子哟", "浏阳河", "浏阳河"));
        models.add(new DataModel("好一朵美丽的茉莉花\n好一朵美丽的茉莉花\n芬芳美丽满枝桠\n又香又白人人夸\n让我来将你摘下\n______\n茉莉花呀茉莉花", "送给别人家", "茉莉花"));
        models.add(new DataModel("花篮的花儿香\n听我来唱一唱 唱一呀唱\n______\n南泥湾好地方 好地呀方\n好地方来好风光\n好地方来好风光\n到处是庄稼遍地是牛羊", "来到了南泥湾", "南泥湾"));
        return models;

    }

    /**
     * 正能量
     */
    public static List<DataModel> getInspirationalSongs() {
        List<DataModel> models = new ArrayList<>();
        models.add(new DataModel("______\n\n让我拥抱着你的梦\n\n让我拥有你真心的面孔\n\n让我们的笑容\n\n充满着青春的骄傲\n\n为明天献出虔诚的祈祷", "伸出你双手", "明天会更好"));
        models.add(new DataModel("______ 曾经有一个梦\n\n要用歌声让你忘了所有的痛\n\n灿烂星空 谁是真的英雄\n\n平凡的人们给我最多感动\n\n再没有恨 也没有了痛\n\n但愿人间处处都有爱的影踪", "在我心中", "真心英雄"));
        models.add(new DataModel("我的未来不是梦\n我认真地过每一分钟\n我的未来不是梦\n我的心跟着希望在动\n______", "跟着希望在动", "我的未来不是梦"));
        models.add(new DataModel("朋友 一生一起走\n那些日子 不再有\n一句话 ______\n一生情 一杯酒\n朋友 不曾孤单过\n一声朋友 你会懂", "一辈子", "朋友"));
        models.add(new DataModel("我相信我就是我\n______\n我相信青春没有地平线\n在日落的海边\n在热闹的大街\n都是我心中最美的乐园", "我相信明天", "我相信"));
        return models;
    }


    /**
     * A null argument throws inside the try, so it also yields "" rather than an exception.
     */
    public static String sha256Hex(String paramValues) {
        String strReturn = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(paramValues.getBytes());
            byte[] bytes = md.digest();
            strReturn = toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strReturn;
    }


    /**
     * Only PCM gets a command; the other entries keep the TransformTypeModel default.
     */
    public static ArrayList<TransformTypeModel> getFormatTypes() {
        ArrayList<TransformTypeModel> mData = new ArrayList<>();
        mData.add(new TransformTypeModel("MP3"));
        mData.add(new TransformTypeModel("WAV"));
        TransformTypeModel model = new TransformTypeModel("PCM");
        // Requests raw signed 16-bit little-endian mono at 16000 Hz.
        model.setCmd("-acodec pcm_s16le -f s16le -ac 1 -ar 16000");
        mData.add(model);
        mData.add(new TransformTypeModel("AAC"));
        return mData;
    }

    /**
     * "正常" has no filter; every other entry is an FFmpeg audio filter chain.
     */
    public static ArrayList<TransformTypeModel> getEffectTypes() {
        ArrayList<TransformTypeModel> mData = new ArrayList<>();
        mData.add(new TransformTypeModel("正常"));
        TransformTypeModel model = new TransformTypeModel("搞怪");
        // asetrate relabels the audio as 48000·2^(10/12) ≈ 85526 Hz, raising pitch ten semitones
        // for 48000 Hz input. atempo ≈ 0.56 restores the duration.
        model.setCmd("asetrate=48000*2^(10/12),atempo=1/2^(10/12),aecho=0.8:0.9:1000:0.3");
        mData.add(model);
        model = new TransformTypeModel("大叔");
        // The -6/12 exponent gives ≈ 33941 Hz, six semitones down, with atempo ≈ 1.41. The next
        // entry mirrors it at ≈ 67882 Hz.
        model.setCmd("asetrate=48000*2^(-6/12),atempo=1/2^(-6/12)");
        mData.add(model);
        model = new TransformTypeModel("萝莉");
        model.setCmd("asetrate=48000*2^(6/12),atempo=1/2^(6/12)");
        mData.add(model);
        model = new TransformTypeModel("机器人");
        model.setCmd("asetrate=48000*2^(-10/12),atempo=1/2^(-10/12),aecho=0.8:0.88:6:0.4");
        mData.add(model);
        model = new TransformTypeModel("空灵");
        model.setCmd("aecho=0.8:0.88:60:0.4");
        mData.add(model);
        model = new TransformTypeModel("混合");
        // "|" separates two echo taps: 1000 ms at decay 0.3 and 1800 ms at decay 0.25.
        model.setCmd("aecho=0.8:0.9:1000|1800:0.3|0.25");
        mData.add(model);
        model = new TransformTypeModel("恐怖");
        model.setCmd("asetrate=48000*2^(-10/12),atempo=1/2^(-10/12),aecho=0.8:0.9:1000:0.3");
        mData.add(model);
        return mData;
    }
}
