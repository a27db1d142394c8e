# UN/EDIFACT directory D96A: service segments, the generic message, INVOIC, ORDERS and the mixed root.
# Format: see FixedSchemaSource in stubs/ (the host reads it); layout: one wrapper level per root.
root D96A_INVOIC
root D96A_ORDERS
root D96A_MIXED
root D96A_GENERIC
def D96A_INVOIC Message D96A_INVOIC
  UNA UNA 0 1 UNA
  D96A_INVOIC_Interchange Envelope 1 1 Interchange
def D96A_INVOIC_Interchange Envelope Interchange
  UNB UNB 1 1 UNB
  D96A_INVOIC_FG Envelope 1 n Functional group
  UNZ UNZ 1 1 UNZ
def D96A_INVOIC_FG Envelope Functional group
  UNG UNG 0 1 UNG
  Messages Envelope 1 n Messages
    D96A_INVOIC_Message Envelope 1 n Invoice
  UNE UNE 0 1 UNE
def D96A_ORDERS Message D96A_ORDERS
  UNA UNA 0 1 UNA
  D96A_ORDERS_Interchange Envelope 1 1 Interchange
def D96A_ORDERS_Interchange Envelope Interchange
  UNB UNB 1 1 UNB
  D96A_ORDERS_FG Envelope 1 n Functional group
  UNZ UNZ 1 1 UNZ
def D96A_ORDERS_FG Envelope Functional group
  UNG UNG 0 1 UNG
  Messages Envelope 1 n Messages
    D96A_ORDERS_Message Envelope 1 n Purchase order
  UNE UNE 0 1 UNE
def D96A_MIXED MIXED D96A_MIXED
  UNA UNA 0 1 UNA
  D96A_MIXED_Interchange Envelope 1 1 Interchange
def D96A_MIXED_Interchange Envelope Interchange
  UNB UNB 1 1 UNB
  D96A_MIXED_FG Envelope 1 n Functional group
  UNZ UNZ 1 1 UNZ
def D96A_MIXED_FG Envelope Functional group
  UNG UNG 0 1 UNG
  Messages Envelope 1 n Messages
    D96A_INVOIC_Message Envelope 1 n Invoice
    D96A_ORDERS_Message Envelope 1 n Purchase order
  UNE UNE 0 1 UNE
def D96A_GENERIC Message D96A_GENERIC
  UNA UNA 0 1 UNA
  D96A_GENERIC_Interchange Envelope 1 1 Interchange
def D96A_GENERIC_Interchange Envelope Interchange
  UNB UNB 1 1 UNB
  D96A_GENERIC_FG Envelope 1 n Functional group
  UNZ UNZ 1 1 UNZ
def D96A_GENERIC_FG Envelope Functional group
  UNG UNG 0 1 UNG
  D96A_GENERIC_Message Envelope 1 n Message
  UNE UNE 0 1 UNE
def D96A_GENERIC_Message Envelope Message
  UNH UNH 1 1 UNH
  D96A_XXXseg CUSTOM 0 n Segment
  UNT UNT 1 1 UNT
def D96A_INVOIC_Message Envelope Invoice
  UNH UNH 1 1 UNH
  BGM BGM 1 1 BGM
  DTM DTM 1 35 DTM
  D96A_SG2 SG2 0 99 SG2
  D96A_SG25 SG25 0 9999 SG25
  UNS UNS 1 1 UNS
  D96A_SG48 SG48 1 100 SG48
  UNT UNT 1 1 UNT
def D96A_ORDERS_Message Envelope Purchase order
  UNH UNH 1 1 UNH
  BGM BGM 1 1 BGM
  DTM DTM 1 35 DTM
  D96A_SG2 SG2 0 99 SG2
  D96A_SG25 SG25 0 200000 SG25
  UNS UNS 1 1 UNS
  MOA MOA 0 1 MOA
  UNT UNT 1 1 UNT
def D96A_SG2 SG2 Name and address
  NAD NAD 1 1 NAD
def D96A_SG25 SG25 Line item
  LIN LIN 1 1 LIN
  QTY QTY 0 99 QTY
def D96A_SG48 SG48 Monetary amount
  MOA MOA 1 1 MOA
def BGM BGM Beginning of message
  C002 BGM.1 0 1 Document/message name
  #an BGM.2 0 1 Document/message number
  #an BGM.3 0 1 Message function code
  #an BGM.4 0 1 Response type code
def C002 C002 Document/message name
  #an C002.1 0 1 Document name code
  #an C002.2 0 1 Code list identification code
  #an C002.3 0 1 Code list responsible agency code
  #an C002.4 0 1 Document name
def DTM DTM Date/time/period
  C507 DTM.1 1 1 Date/time/period
def C507 C507 Date/time/period
  #an C507.1 1 1 Date/time/period qualifier
  #an C507.2 0 1 Date/time/period
  #an C507.3 0 1 Date/time/period format qualifier
def NAD NAD Name and address
  #an NAD.1 1 1 Party qualifier
  C082 NAD.2 0 1 Party identification details
  #an NAD.3 0 1 Name and address
  #an NAD.4 0 1 Party name
def C082 C082 Party identification details
  #an C082.1 1 1 Party identification
  #an C082.2 0 1 Code list qualifier
  #an C082.3 0 1 Code list responsible agency code
def LIN LIN Line item
  #n LIN.1 0 1 Line item number
  #an LIN.2 0 1 Action request/notification code
  C212 LIN.3 0 1 Item number identification
def C212 C212 Item number identification
  #an C212.1 0 1 Item number
  #an C212.2 0 1 Item type identification code
def QTY QTY Quantity
  C186 QTY.1 1 1 Quantity details
def C186 C186 Quantity details
  #an C186.1 1 1 Quantity qualifier
  #n C186.2 1 1 Quantity
  #an C186.3 0 1 Measure unit qualifier
def UNS UNS Section control
  #a UNS.1 1 1 Section identification
def MOA MOA Monetary amount
  C516 MOA.1 1 1 Monetary amount
def C516 C516 Monetary amount
  #an C516.1 1 1 Monetary amount type qualifier
  #n C516.2 0 1 Monetary amount
  #an C516.3 0 1 Currency code
def UNA UNA Service string advice
  #char UNA.1 1 1 Component data element separator
  #char UNA.2 1 1 Data element separator
  #char UNA.3 1 1 Decimal notation
  #char UNA.4 1 1 Release indicator
  #char UNA.5 1 1 Reserved
  #char UNA.6 1 1 Segment terminator
def UNB UNB Interchange header
  S001 UNB.1 1 1 Syntax identifier
  S002 UNB.2 1 1 Interchange sender
  S003 UNB.3 1 1 Interchange recipient
  S004 UNB.4 1 1 Date and time of preparation
  #an UNB.5 1 1 Interchange control reference
  S005 UNB.6 0 1 Recipient reference
  #an UNB.7 0 1 Application reference
  #an UNB.8 0 1 Processing priority code
  #n UNB.9 0 1 Acknowledgement request
  #an UNB.10 0 1 Communications agreement ID
  #n UNB.11 0 1 Test indicator
def S001 S001 Syntax identifier
  #a S001.1 1 1 Syntax identifier
  #n S001.2 1 1 Syntax version number
def S002 S002 Interchange sender
  #an S002.1 1 1 Sender identification
  #an S002.2 0 1 Partner identification code qualifier
  #an S002.3 0 1 Address for reverse routing
def S003 S003 Interchange recipient
  #an S003.1 1 1 Recipient identification
  #an S003.2 0 1 Partner identification code qualifier
  #an S003.3 0 1 Routing address
def S004 S004 Date and time of preparation
  #n S004.1 1 1 Date
  #n S004.2 1 1 Time
def S005 S005 Recipient reference
  #an S005.1 1 1 Recipient reference
  #an S005.2 0 1 Recipient reference qualifier
def UNG UNG Functional group header
  #an UNG.1 1 1 Functional group identification
  S006 UNG.2 1 1 Application sender identification
  S007 UNG.3 1 1 Application recipient identification
  S004 UNG.4 1 1 Date and time of preparation
  #an UNG.5 1 1 Functional group reference number
  #an UNG.6 1 1 Controlling agency
  S008 UNG.7 1 1 Message version
  #an UNG.8 0 1 Application password
def S006 S006 Application sender identification
  #an S006.1 1 1 Application sender identification
  #an S006.2 0 1 Partner identification code qualifier
def S007 S007 Application recipient identification
  #an S007.1 1 1 Application recipient identification
  #an S007.2 0 1 Partner identification code qualifier
def S008 S008 Message version
  #an S008.1 1 1 Message version number
  #an S008.2 1 1 Message release number
  #an S008.3 0 1 Association assigned code
def UNH UNH Message header
  #an UNH.1 1 1 Message reference number
  S009 UNH.2 1 1 Message identifier
  #an UNH.3 0 1 Common access reference
  S010 UNH.4 0 1 Status of the transfer
def S009 S009 Message identifier
  #an S009.1 1 1 Message type
  #an S009.2 1 1 Message version number
  #an S009.3 1 1 Message release number
  #an S009.4 1 1 Controlling agency
  #an S009.5 0 1 Association assigned code
def S010 S010 Status of the transfer
  #n S010.1 1 1 Sequence of transfers
  #a S010.2 0 1 First and last transfer
def UNT UNT Message trailer
  #n UNT.1 1 1 Number of segments in the message
  #an UNT.2 1 1 Message reference number
def UNE UNE Functional group trailer
  #n UNE.1 1 1 Number of messages
  #an UNE.2 1 1 Functional group reference number
def UNZ UNZ Interchange trailer
  #n UNZ.1 1 1 Interchange control count
  #an UNZ.2 1 1 Interchange control reference
def D96A_XXXseg CUSTOM Custom segment
  #an XXX.1 0 n Field
  D96A_XXXcomposite XXX.2 0 n Composite
def D96A_XXXcomposite XXXC Composite
  #an XXXC.1 0 n Component
