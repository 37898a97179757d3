#!/usr/bin/env python3
"""Stand-in for the company's SOAP server (namespace http://servidor.example), which can't be had here.

It answers the operations that the app's sync (sincronizar) calls, from the tables in a data folder:
- carregar*: the rows of the operation's table (DADOS/arqX.csv) for the empresa, filial and vendedor
  asked, framed by a first row with controle Y and a last one with controle Z. Each row carries its
  controle: I, A or D as the file says, except that a row the phone had already confirmed and that
  changed since goes as A. Flag X sends the rows not yet confirmed as they stand; flag R sends all.
- gravarcontrole: records the rows that the phone applied (DADOS/confirmados.csv), so that flag X
  does not send them again until they change.
- envia*: appends the rows received to DADOS/recebidos/<tab>.csv and answers true.

Usage: python3 stubs/servidor/servidor.py PORT [DADOS]   (DADOS defaults to stubs/servidor/dados)
A value hoje, hoje+N or hoje-N in a table stands for that day, as yyyy-MM-dd.
"""
import csv
import datetime
import hashlib
import os
import re
import sys
import threading
from http.server import HTTPServer, BaseHTTPRequestHandler
from xml.etree import ElementTree
from xml.sax.saxutils import escape

NS = "http://servidor.example"
ENV = "http://schemas.xmlsoap.org/soap/envelope/"
TABELAS = {
    "carregarclientes": "arqcli", "carregaritens": "arqitem", "carregarroteiro": "arqrot",
    "carregarsku": "arqsku", "carregarsku_itens": "arqsku_itens", "carregarcbm": "arqcbm",
    "carregarcbm_itens": "arqcbm_itens", "carregarkit": "arqkit", "carregarkit_itens": "arqkit_itens",
    "carregaracao": "arqacao", "carregaracao_itens": "arqacao_itens", "carregarcombo": "arqcombo",
    "carregarcombo_itens": "arqcombo_itens", "carregarcliesp": "arqcliesp",
    "carregardescfixo": "arqdescfixo", "carregarmeta": "arqmeta", "carregarvendas": "arqven",
    "carregarmunicipio": "arqmun", "carregarferiado": "arqfer", "carregarverbadisp": "arqverbadisp",
    "carregarpromo": "arqpromo",
}
trava = threading.Lock()


def local(tag):
    return tag.split("}")[-1]


def data(valor):
    m = re.fullmatch(r"hoje([+-]\d+)?", valor)
    if not m:
        return valor
    return (datetime.date.today() + datetime.timedelta(days=int(m.group(1) or 0))).isoformat()


def resumo(linha):
    return hashlib.sha1(repr(sorted(linha.items())).encode()).hexdigest()


class Servidor:
    def __init__(self, dados):
        self.dados = dados
        self.arquivo_confirmados = os.path.join(dados, "confirmados.csv")

    def confirmados(self):
        if not os.path.exists(self.arquivo_confirmados):
            return {}
        with open(self.arquivo_confirmados, newline="", encoding="utf-8") as f:
            return {(r["arquivo"], r["id"]): r["resumo"] for r in csv.DictReader(f)}

    def linhas(self, tabela):
        with open(os.path.join(self.dados, tabela + ".csv"), newline="", encoding="utf-8") as f:
            return [{k: data(v) for k, v in r.items()} for r in csv.DictReader(f)]

    def carregar(self, operacao, pedido):
        tabela = TABELAS[operacao]
        flag = pedido.get("flag", "X")
        confirmados = self.confirmados()
        saida = [{"controle": "Y"}]
        for linha in self.linhas(tabela):
            if any(linha[c] != pedido.get(c) for c in ("empresa", "filial", "vendedor")):
                continue
            chave = (tabela, next(v for k, v in linha.items() if k.endswith("_id")))
            if flag != "R" and confirmados.get(chave) == resumo(linha):
                continue
            if linha["controle"] == "I" and chave in confirmados:
                linha = dict(linha, controle="A")
            saida.append({k: v for k, v in linha.items() if k not in ("empresa", "filial", "vendedor")})
        saida.append({"controle": "Z"})
        return saida

    def gravarcontrole(self, corpo):
        confirmados = self.confirmados()
        for tab in corpo.iter():
            campos = {local(c.tag): (c.text or "") for c in tab}
            if local(tab.tag) == "tab" and "arquivo" in campos:
                linha = [l for l in self.linhas(campos["arquivo"]) if l.get(campos["campo"]) == campos["id"]]
                confirmados[(campos["arquivo"], campos["id"])] = resumo(linha[0]) if linha else ""
        with open(self.arquivo_confirmados, "w", newline="", encoding="utf-8") as f:
            w = csv.writer(f)
            w.writerow(["arquivo", "id", "resumo"])
            for (arquivo, id_), r in sorted(confirmados.items()):
                w.writerow([arquivo, id_, r])
        return "true"

    def envia(self, corpo):
        pasta = os.path.join(self.dados, "recebidos")
        os.makedirs(pasta, exist_ok=True)
        for lista in corpo:
            for reg in lista:
                linha = {local(c.tag): (c.text or "") for c in reg}
                arquivo = os.path.join(pasta, local(reg.tag) + ".csv")
                novo = not os.path.exists(arquivo)
                with open(arquivo, "a", newline="", encoding="utf-8") as f:
                    w = csv.writer(f)
                    if novo:
                        w.writerow(linha.keys())
                    w.writerow(linha.values())
        return "true"

    def responde(self, xml):
        corpo = next(iter(next(e for e in ElementTree.fromstring(xml) if local(e.tag) == "Body")))
        operacao = local(corpo.tag)
        with trava:
            if operacao in TABELAS:
                pedido = {local(c.tag): (c.text or "") for c in corpo}
                retorno = "".join("<return>%s</return>" % "".join("<%s>%s</%s>" % (k, escape(v), k) for k, v in linha.items())
                                  for linha in self.carregar(operacao, pedido))
            elif operacao == "gravarcontrole":
                retorno = "<return>%s</return>" % self.gravarcontrole(corpo)
            elif operacao.startswith("envia"):
                retorno = "<return>%s</return>" % self.envia(corpo)
            else:
                raise ValueError("operação desconhecida: " + operacao)
        return ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="%s"><soap:Body>'
                '<ns:%sResponse xmlns:ns="%s">%s</ns:%sResponse></soap:Body></soap:Envelope>'
                % (ENV, operacao, NS, retorno, operacao))


def main():
    porta = int(sys.argv[1])
    servidor = Servidor(sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "dados"))

    class Pedido(BaseHTTPRequestHandler):
        def do_POST(self):
            xml = self.rfile.read(int(self.headers.get("Content-Length", 0)))
            try:
                texto, codigo = servidor.responde(xml), 200
            except Exception as e:
                texto = ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="%s"><soap:Body><soap:Fault>'
                         '<faultcode>soap:Server</faultcode><faultstring>%s</faultstring></soap:Fault></soap:Body></soap:Envelope>'
                         % (ENV, escape(repr(e))))
                codigo = 500
            resposta = texto.encode("utf-8")
            self.send_response(codigo)
            self.send_header("Content-Type", "text/xml; charset=utf-8")
            self.send_header("Content-Length", str(len(resposta)))
            self.end_headers()
            self.wfile.write(resposta)

        def log_message(self, formato, *args):
            sys.stderr.write("servidor: %s\n" % (formato % args))

    print("servidor SOAP em 127.0.0.1:%d, dados em %s" % (porta, servidor.dados), flush=True)
    HTTPServer(("127.0.0.1", porta), Pedido).serve_forever()


if __name__ == "__main__":
    main()
