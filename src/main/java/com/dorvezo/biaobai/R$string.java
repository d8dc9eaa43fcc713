/*
 * Maps string names to distinct public static final int values: app_name first, then 283
 * infomation_ fields, 26 format_ fields and 17 error_ fields, for 327 in all. The values climb by
 * exactly one per declaration, from 2131230720 to 2131231046. The numeric suffixes in the names
 * skip many numbers, so a field's value cannot be worked out from its suffix. Within each group
 * the fields are listed by suffix in numeric order, not by name, so infomation_10 comes straight
 * after infomation_9. As constant variables, the values are copied into reading classes when those
 * classes compile.
 */
package com.dorvezo.biaobai;

/**
 * The class is final and holds only static constants, so it is never subclassed or instantiated.
 * Its values are compile-time constants that may label switch cases. No two fields share a value,
 * so a switch over any of them cannot get duplicate labels.
 */
public final class R$string {
    /**
     * This is the lowest value in the class, 2131230720. infomation_1 below is one higher, and
     * each later field adds one more.
     */
    public static final int app_name = 2131230720;

    /**
     * Here the suffix 1 happens to equal the offset from app_name (2131230721 - 2131230720 = 1).
     * That match ends after infomation_4, because no infomation_5 exists.
     */
    public static final int infomation_1 = 2131230721;
    public static final int infomation_2 = 2131230722;
    public static final int infomation_3 = 2131230723;
    public static final int infomation_4 = 2131230724;
    /**
     * This is the first suffix gap. infomation_6 is 2131230725, only one above infomation_4 at
     * 2131230724. Code that built an id as app_name plus the suffix would get 2131230726, which is
     * infomation_7.
     */
    public static final int infomation_6 = 2131230725;
    public static final int infomation_7 = 2131230726;
    public static final int infomation_8 = 2131230727;
    public static final int infomation_9 = 2131230728;
    public static final int infomation_10 = 2131230729;
    public static final int infomation_11 = 2131230730;
    public static final int infomation_12 = 2131230731;
    public static final int infomation_13 = 2131230732;
    public static final int infomation_14 = 2131230733;
    public static final int infomation_15 = 2131230734;
    public static final int infomation_16 = 2131230735;
    public static final int infomation_17 = 2131230736;
    public static final int infomation_18 = 2131230737;
    public static final int infomation_19 = 2131230738;
    public static final int infomation_20 = 2131230739;
    public static final int infomation_21 = 2131230740;
    public static final int infomation_22 = 2131230741;
    /**
     * No infomation_23 exists. infomation_24 holds 2131230742, one past infomation_22 at
     * 2131230741.
     */
    public static final int infomation_24 = 2131230742;
    public static final int infomation_25 = 2131230743;
    public static final int infomation_26 = 2131230744;
    public static final int infomation_27 = 2131230745;
    public static final int infomation_28 = 2131230746;
    public static final int infomation_29 = 2131230747;
    public static final int infomation_30 = 2131230748;
    /**
     * The suffix jumps from 30 to 32, while the value rises only from 2131230748 to 2131230749.
     */
    public static final int infomation_32 = 2131230749;
    public static final int infomation_33 = 2131230750;
    /**
     * Suffixes 34 and 35 are skipped here, yet the value still steps by one, from 2131230750 to
     * 2131230751.
     */
    public static final int infomation_36 = 2131230751;
    public static final int infomation_37 = 2131230752;
    public static final int infomation_38 = 2131230753;
    public static final int infomation_39 = 2131230754;
    public static final int infomation_40 = 2131230755;
    /**
     * infomation_41 is absent, so infomation_42 takes 2131230756, one past infomation_40.
     */
    public static final int infomation_42 = 2131230756;
    public static final int infomation_43 = 2131230757;
    public static final int infomation_44 = 2131230758;
    public static final int infomation_45 = 2131230759;
    public static final int infomation_46 = 2131230760;
    public static final int infomation_47 = 2131230761;
    /**
     * infomation_48 and infomation_49 are absent. infomation_50 follows infomation_47 at
     * 2131230762, which is 42 above app_name while the suffix reads 50.
     */
    public static final int infomation_50 = 2131230762;
    /**
     * Suffixes 51 and 52 are absent. infomation_53 is 2131230763, the next value after
     * infomation_50.
     */
    public static final int infomation_53 = 2131230763;
    /**
     * infomation_54 is absent, so infomation_55 holds 2131230764.
     */
    public static final int infomation_55 = 2131230764;
    public static final int infomation_56 = 2131230765;
    public static final int infomation_57 = 2131230766;
    public static final int infomation_58 = 2131230767;
    public static final int infomation_59 = 2131230768;
    public static final int infomation_60 = 2131230769;
    public static final int infomation_61 = 2131230770;
    public static final int infomation_62 = 2131230771;
    public static final int infomation_63 = 2131230772;
    public static final int infomation_64 = 2131230773;
    public static final int infomation_65 = 2131230774;
    public static final int infomation_66 = 2131230775;
    public static final int infomation_67 = 2131230776;
    public static final int infomation_68 = 2131230777;
    public static final int infomation_69 = 2131230778;
    public static final int infomation_70 = 2131230779;
    public static final int infomation_71 = 2131230780;
    /**
     * infomation_72 and infomation_73 are absent. infomation_74 follows infomation_71 directly, at
     * 2131230781.
     */
    public static final int infomation_74 = 2131230781;
    public static final int infomation_75 = 2131230782;
    public static final int infomation_76 = 2131230783;
    public static final int infomation_77 = 2131230784;
    public static final int infomation_78 = 2131230785;
    public static final int infomation_79 = 2131230786;
    /**
     * infomation_80 is absent. infomation_81, at 2131230787, follows infomation_79 at 2131230786.
     */
    public static final int infomation_81 = 2131230787;
    public static final int infomation_82 = 2131230788;
    public static final int infomation_83 = 2131230789;
    public static final int infomation_84 = 2131230790;
    public static final int infomation_85 = 2131230791;
    public static final int infomation_86 = 2131230792;
    public static final int infomation_87 = 2131230793;
    public static final int infomation_88 = 2131230794;
    public static final int infomation_89 = 2131230795;
    public static final int infomation_90 = 2131230796;
    public static final int infomation_91 = 2131230797;
    public static final int infomation_92 = 2131230798;
    public static final int infomation_93 = 2131230799;
    public static final int infomation_94 = 2131230800;
    public static final int infomation_95 = 2131230801;
    public static final int infomation_96 = 2131230802;
    public static final int infomation_97 = 2131230803;
    public static final int infomation_98 = 2131230804;
    public static final int infomation_99 = 2131230805;
    public static final int infomation_100 = 2131230806;
    public static final int infomation_101 = 2131230807;
    /**
     * Suffixes 102 and 103 are absent. infomation_104 gets 2131230808, one above infomation_101.
     */
    public static final int infomation_104 = 2131230808;
    public static final int infomation_105 = 2131230809;
    public static final int infomation_106 = 2131230810;
    public static final int infomation_107 = 2131230811;
    public static final int infomation_108 = 2131230812;
    public static final int infomation_109 = 2131230813;
    public static final int infomation_110 = 2131230814;
    public static final int infomation_111 = 2131230815;
    public static final int infomation_112 = 2131230816;
    /**
     * Three suffixes, 113 to 115, are absent here, the widest gap in this group. Even so,
     * infomation_116 is just 2131230817, the next value after infomation_112 at 2131230816.
     */
    public static final int infomation_116 = 2131230817;
    public static final int infomation_117 = 2131230818;
    public static final int infomation_118 = 2131230819;
    public static final int infomation_119 = 2131230820;
    public static final int infomation_120 = 2131230821;
    public static final int infomation_121 = 2131230822;
    public static final int infomation_122 = 2131230823;
    public static final int infomation_123 = 2131230824;
    public static final int infomation_124 = 2131230825;
    public static final int infomation_125 = 2131230826;
    public static final int infomation_126 = 2131230827;
    public static final int infomation_127 = 2131230828;
    public static final int infomation_128 = 2131230829;
    public static final int infomation_129 = 2131230830;
    public static final int infomation_130 = 2131230831;
    public static final int infomation_131 = 2131230832;
    public static final int infomation_132 = 2131230833;
    public static final int infomation_133 = 2131230834;
    public static final int infomation_134 = 2131230835;
    /**
     * infomation_135 is absent. infomation_136 takes 2131230836, one past infomation_134.
     */
    public static final int infomation_136 = 2131230836;
    public static final int infomation_137 = 2131230837;
    public static final int infomation_138 = 2131230838;
    public static final int infomation_139 = 2131230839;
    /**
     * infomation_140 is absent, so infomation_141 holds 2131230840, directly after infomation_139.
     */
    public static final int infomation_141 = 2131230840;
    public static final int infomation_142 = 2131230841;
    public static final int infomation_143 = 2131230842;
    public static final int infomation_144 = 2131230843;
    public static final int infomation_145 = 2131230844;
    public static final int infomation_146 = 2131230845;
    public static final int infomation_147 = 2131230846;
    /**
     * infomation_148 is absent. infomation_149 is 2131230847, one above infomation_147.
     */
    public static final int infomation_149 = 2131230847;
    public static final int infomation_150 = 2131230848;
    public static final int infomation_151 = 2131230849;
    public static final int infomation_152 = 2131230850;
    public static final int infomation_153 = 2131230851;
    public static final int infomation_154 = 2131230852;
    public static final int infomation_155 = 2131230853;
    public static final int infomation_156 = 2131230854;
    public static final int infomation_157 = 2131230855;
    public static final int infomation_158 = 2131230856;
    public static final int infomation_159 = 2131230857;
    /**
     * infomation_160 is absent, so infomation_161 holds 2131230858.
     */
    public static final int infomation_161 = 2131230858;
    public static final int infomation_162 = 2131230859;
    public static final int infomation_163 = 2131230860;
    public static final int infomation_164 = 2131230861;
    public static final int infomation_165 = 2131230862;
    public static final int infomation_166 = 2131230863;
    public static final int infomation_167 = 2131230864;
    public static final int infomation_168 = 2131230865;
    public static final int infomation_169 = 2131230866;
    public static final int infomation_170 = 2131230867;
    public static final int infomation_171 = 2131230868;
    public static final int infomation_172 = 2131230869;
    /**
     * infomation_173 is absent. infomation_174 takes 2131230870, one past infomation_172.
     */
    public static final int infomation_174 = 2131230870;
    public static final int infomation_175 = 2131230871;
    public static final int infomation_176 = 2131230872;
    public static final int infomation_177 = 2131230873;
    public static final int infomation_178 = 2131230874;
    /**
     * infomation_179 is absent, so infomation_180 is 2131230875.
     */
    public static final int infomation_180 = 2131230875;
    public static final int infomation_181 = 2131230876;
    public static final int infomation_182 = 2131230877;
    public static final int infomation_183 = 2131230878;
    public static final int infomation_184 = 2131230879;
    public static final int infomation_185 = 2131230880;
    public static final int infomation_186 = 2131230881;
    public static final int infomation_187 = 2131230882;
    public static final int infomation_188 = 2131230883;
    public static final int infomation_189 = 2131230884;
    public static final int infomation_190 = 2131230885;
    public static final int infomation_191 = 2131230886;
    public static final int infomation_192 = 2131230887;
    public static final int infomation_193 = 2131230888;
    /**
     * infomation_194 is absent. At infomation_195 (2131230889) the value is 169 above app_name
     * while the suffix reads 195, because 26 suffixes below it are missing.
     */
    public static final int infomation_195 = 2131230889;
    public static final int infomation_196 = 2131230890;
    public static final int infomation_197 = 2131230891;
    public static final int infomation_198 = 2131230892;
    public static final int infomation_199 = 2131230893;
    public static final int infomation_200 = 2131230894;
    public static final int infomation_201 = 2131230895;
    public static final int infomation_202 = 2131230896;
    public static final int infomation_203 = 2131230897;
    public static final int infomation_204 = 2131230898;
    public static final int infomation_205 = 2131230899;
    public static final int infomation_206 = 2131230900;
    public static final int infomation_207 = 2131230901;
    public static final int infomation_208 = 2131230902;
    public static final int infomation_209 = 2131230903;
    public static final int infomation_210 = 2131230904;
    public static final int infomation_211 = 2131230905;
    public static final int infomation_212 = 2131230906;
    public static final int infomation_213 = 2131230907;
    public static final int infomation_214 = 2131230908;
    public static final int infomation_215 = 2131230909;
    public static final int infomation_216 = 2131230910;
    public static final int infomation_217 = 2131230911;
    public static final int infomation_218 = 2131230912;
    public static final int infomation_219 = 2131230913;
    public static final int infomation_220 = 2131230914;
    public static final int infomation_221 = 2131230915;
    public static final int infomation_222 = 2131230916;
    public static final int infomation_223 = 2131230917;
    public static final int infomation_224 = 2131230918;
    public static final int infomation_225 = 2131230919;
    public static final int infomation_226 = 2131230920;
    public static final int infomation_227 = 2131230921;
    public static final int infomation_228 = 2131230922;
    public static final int infomation_229 = 2131230923;
    public static final int infomation_230 = 2131230924;
    public static final int infomation_231 = 2131230925;
    public static final int infomation_232 = 2131230926;
    public static final int infomation_233 = 2131230927;
    public static final int infomation_234 = 2131230928;
    public static final int infomation_235 = 2131230929;
    public static final int infomation_236 = 2131230930;
    public static final int infomation_237 = 2131230931;
    public static final int infomation_238 = 2131230932;
    public static final int infomation_239 = 2131230933;
    public static final int infomation_240 = 2131230934;
    public static final int infomation_241 = 2131230935;
    public static final int infomation_242 = 2131230936;
    public static final int infomation_243 = 2131230937;
    public static final int infomation_244 = 2131230938;
    public static final int infomation_245 = 2131230939;
    public static final int infomation_246 = 2131230940;
    public static final int infomation_247 = 2131230941;
    public static final int infomation_248 = 2131230942;
    public static final int infomation_249 = 2131230943;
    public static final int infomation_250 = 2131230944;
    public static final int infomation_251 = 2131230945;
    public static final int infomation_252 = 2131230946;
    public static final int infomation_253 = 2131230947;
    public static final int infomation_254 = 2131230948;
    public static final int infomation_255 = 2131230949;
    public static final int infomation_256 = 2131230950;
    public static final int infomation_257 = 2131230951;
    public static final int infomation_258 = 2131230952;
    public static final int infomation_259 = 2131230953;
    public static final int infomation_260 = 2131230954;
    public static final int infomation_261 = 2131230955;
    public static final int infomation_262 = 2131230956;
    public static final int infomation_263 = 2131230957;
    public static final int infomation_264 = 2131230958;
    public static final int infomation_265 = 2131230959;
    public static final int infomation_266 = 2131230960;
    public static final int infomation_267 = 2131230961;
    public static final int infomation_268 = 2131230962;
    public static final int infomation_269 = 2131230963;
    public static final int infomation_270 = 2131230964;
    public static final int infomation_271 = 2131230965;
    public static final int infomation_272 = 2131230966;
    public static final int infomation_273 = 2131230967;
    public static final int infomation_274 = 2131230968;
    public static final int infomation_275 = 2131230969;
    public static final int infomation_276 = 2131230970;
    public static final int infomation_277 = 2131230971;
    public static final int infomation_278 = 2131230972;
    /**
     * infomation_279 is absent, so infomation_280 sits at 2131230973, right after infomation_278.
     * That is 253 above app_name: suffix 280 minus the 27 missing suffixes.
     */
    public static final int infomation_280 = 2131230973;
    public static final int infomation_281 = 2131230974;
    public static final int infomation_282 = 2131230975;
    public static final int infomation_283 = 2131230976;
    public static final int infomation_284 = 2131230977;
    public static final int infomation_285 = 2131230978;
    public static final int infomation_286 = 2131230979;
    public static final int infomation_287 = 2131230980;
    public static final int infomation_288 = 2131230981;
    public static final int infomation_289 = 2131230982;
    public static final int infomation_290 = 2131230983;
    public static final int infomation_291 = 2131230984;
    public static final int infomation_292 = 2131230985;
    public static final int infomation_293 = 2131230986;
    public static final int infomation_294 = 2131230987;
    public static final int infomation_295 = 2131230988;
    public static final int infomation_296 = 2131230989;
    public static final int infomation_297 = 2131230990;
    public static final int infomation_298 = 2131230991;
    public static final int infomation_299 = 2131230992;
    public static final int infomation_300 = 2131230993;
    public static final int infomation_301 = 2131230994;
    /**
     * infomation_302 is absent. infomation_303 holds 2131230995, one past infomation_301.
     */
    public static final int infomation_303 = 2131230995;
    public static final int infomation_304 = 2131230996;
    public static final int infomation_305 = 2131230997;
    public static final int infomation_306 = 2131230998;
    public static final int infomation_307 = 2131230999;
    public static final int infomation_308 = 2131231000;
    public static final int infomation_309 = 2131231001;
    public static final int infomation_310 = 2131231002;
    /**
     * This is the last infomation_ field, at 2131231003. The 283 infomation_ values fill
     * 2131230721 to 2131231003 without a gap.
     */
    public static final int infomation_311 = 2131231003;
    /**
     * The format_ group starts one past infomation_311, at 2131231004. All groups share one
     * continuous run rather than separate ranges per prefix.
     */
    public static final int format_1 = 2131231004;
    /**
     * format_2 and format_3 do not exist. format_4 takes 2131231005, directly after format_1.
     */
    public static final int format_4 = 2131231005;
    public static final int format_5 = 2131231006;
    /**
     * Suffixes 6 to 8 are absent, so format_9 holds 2131231007, one above format_5.
     */
    public static final int format_9 = 2131231007;
    public static final int format_10 = 2131231008;
    public static final int format_11 = 2131231009;
    /**
     * Suffixes 12 and 13 are absent. format_14 follows format_11 at 2131231010, and from here the
     * suffixes run without a gap to format_33.
     */
    public static final int format_14 = 2131231010;
    public static final int format_15 = 2131231011;
    public static final int format_16 = 2131231012;
    public static final int format_17 = 2131231013;
    public static final int format_18 = 2131231014;
    public static final int format_19 = 2131231015;
    public static final int format_20 = 2131231016;
    public static final int format_21 = 2131231017;
    public static final int format_22 = 2131231018;
    public static final int format_23 = 2131231019;
    public static final int format_24 = 2131231020;
    public static final int format_25 = 2131231021;
    public static final int format_26 = 2131231022;
    public static final int format_27 = 2131231023;
    public static final int format_28 = 2131231024;
    public static final int format_29 = 2131231025;
    public static final int format_30 = 2131231026;
    public static final int format_31 = 2131231027;
    public static final int format_32 = 2131231028;
    /**
     * This is the last format_ value, 2131231029. The 26 format_ fields span 2131231004 to
     * 2131231029.
     */
    public static final int format_33 = 2131231029;
    /**
     * error_1 continues the run at 2131231030. The error_ group has 17 fields and ends at
     * 2131231046.
     */
    public static final int error_1 = 2131231030;
    public static final int error_2 = 2131231031;
    public static final int error_3 = 2131231032;
    /**
     * error_4 is absent, so error_5 holds 2131231033, one above error_3.
     */
    public static final int error_5 = 2131231033;
    public static final int error_6 = 2131231034;
    public static final int error_7 = 2131231035;
    /**
     * error_8 is absent. error_9 takes 2131231036, one past error_7.
     */
    public static final int error_9 = 2131231036;
    public static final int error_10 = 2131231037;
    public static final int error_11 = 2131231038;
    public static final int error_12 = 2131231039;
    public static final int error_13 = 2131231040;
    public static final int error_14 = 2131231041;
    public static final int error_15 = 2131231042;
    public static final int error_16 = 2131231043;
    public static final int error_17 = 2131231044;
    public static final int error_18 = 2131231045;
    /**
     * This is the highest value in the class: 2131230720 + 326 = 2131231046, which fits 327 fields
     * with no repeated value.
     */
    public static final int error_19 = 2131231046;
}
